/*
 * Shows one Section as styled text with inline images read from local files, plus two tappable
 * banners fetched from a remote endpoint. initViews turns the section's XML node into a string and
 * rewrites its image tags so Html.fromHtml can resolve them through an ImageGetter. It copies the
 * spans with revertSpanned and then enqueues an HTTP request. The request's OkHttp callback runs
 * off the UI thread: it stores the banner link URLs in topUrl and bottomUrl and posts Glide image
 * loads back to the UI thread. The click listeners read those fields only when tapped, so a tap
 * does nothing until a non-empty URL has arrived. onResume marks the section as selected in the
 * activity's right menu.
 */
package ua.lannodor.handbook.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.IOException;

import javax.xml.transform.TransformerException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ua.bugfreeadventure.fragment.ParentFragment;
import ua.lannodor.handbook.DOM;
import ua.lannodor.handbook.Path;
import ua.lannodor.handbook.R;
import ua.lannodor.handbook.Section;
import ua.lannodor.handbook.ThisScrollView;
import ua.lannodor.handbook.activities.MainActivity;
import ua.lannodor.handbook.utils.RequestClient;

public class ArticleTextFragment extends ParentFragment {

    private TextView title;
    private TextView text;
    private Toolbar toolbar;
    private Section section;
    private FrameLayout contentLayout;
    private LinearLayout.LayoutParams layoutParams;
    private ThisScrollView scroll;

    private ImageView headImage;
    private String topUrl = "";
    private String bottomUrl = "";

    /**
     * The section is stored straight on the field, and initViews dereferences it, so it must be
     * non-null.
     */
    public static ArticleTextFragment newInstance(Section section) {
        ArticleTextFragment fragment = new ArticleTextFragment();
        fragment.section = section;
        return fragment;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_article_text;
    }

    @Override
    protected void initActionBar(View view) {
        // The toolbar belongs to the activity layout, not to this fragment's view, and initViews
        // later writes into title, so this field must already be set when initViews runs.
        toolbar = getActivity().findViewById(R.id.toolbar);
        title = toolbar.findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getParentActivity().onBackPressed();
            }
        });
    }

    @Override
    protected void initViews(View view) {
        contentLayout = getActivity().findViewById(R.id.content);
        text = view.findViewById(R.id.text);
        headImage = view.findViewById(R.id.head_image);
        final ImageView bottomImageView = view.findViewById(R.id.bottom_image);
        bottomImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bottomUrl is read when the image is tapped, not when the listener is made; it
                // stays empty until the banner response sets it, and until then the tap is
                // ignored.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(bottomUrl));
                if (!bottomUrl.isEmpty()) startActivity(i);
            }
        });
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(topUrl));
                if (!topUrl.isEmpty()) startActivity(i);
            }
        });
        scroll = view.findViewById(R.id.scroll);
        // The cast requires the activity's content view to sit inside a LinearLayout, and the
        // captured params are handed to setupToolbar on every resume.
        layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        try {
            // If node2String throws, the title is never set and the catch below puts a fixed
            // message in place of the text.
            String str = DOM.node2String(section.getContent());
            title.setText(section.getTitleSpanned());
            // The rewrite turns each <image l:href=...> into an <img src=...> element, so fromHtml
            // passes the href value to the ImageGetter; for example, a source of "#pic.png" is
            // loaded from Path.IMAGE_DIR + "pic.png".
            Spanned spanned = Html.fromHtml(str.replaceAll("<image l:href=", "<img src=")
                    .replaceAll("</image>", "</img>"), new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Log.e("XML IMAGE", Path.IMAGE_DIR + source.replace("#", ""));
                    // replace removes every '#', not just a leading one; createFromPath returns
                    // null when the file can't be decoded.
                    Drawable drawable = Drawable.createFromPath(Path.IMAGE_DIR + source.replace("#", ""));
                    if (drawable != null) {
                        // A Drawable's default bounds are empty, so without these bounds the image
                        // would draw at zero size rather than at its natural width and height.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }

                    return drawable;
                }
            }, null);
            Spannable converted = revertSpanned(spanned);
            text.setText(converted);
        } catch (TransformerException e) {
            e.printStackTrace();
            text.setText("NO CONTENT");
        }

        // The base address comes from the handbook.api system property and falls back to the
        // literal when that property is unset.
        Request request = new Request.Builder()
                .url(System.getProperty("handbook.api", "http://203.0.113.10") + "/api/banners")
                .build();

        RequestClient.get().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The callback can arrive after the fragment has left its activity, and in that
                // case nothing is updated.
                if (getActivity() == null) return;

                if (response != null) {
                    if (response.isSuccessful()) {
                        try {
                            JSONArray bannerArray = new JSONArray(response.body().string());
                            // At least two objects are expected: the first feeds the head image
                            // and the second the bottom image. With exactly one, getJSONObject(1)
                            // throws JSONException before either URL is stored.
                            if (bannerArray.length() > 0) {
                                JSONObject topObject = bannerArray.getJSONObject(0);
                                JSONObject bottomObject = bannerArray.getJSONObject(1);
                                // These fields are written here on the network thread and read on
                                // the UI thread in the click listeners.
                                topUrl = topObject.getString("bnr_url");
                                final String topImage = topObject.getString("bnr_image");
                                bottomUrl = bottomObject.getString("bnr_url");
                                final String bottomImage = bottomObject.getString("bnr_image");
                                // Glide must load into views on the UI thread, and the activity is
                                // checked again because it can go away between posting and
                                // running.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null) return;
                                        Glide.with(getActivity())
                                                .load(topImage)
                                                .placeholder(R.drawable.placeholder)
                                                .into(headImage);
                                        Glide.with(getActivity())
                                                .load(bottomImage)
                                                .placeholder(R.drawable.placeholder)
                                                .into(bottomImageView);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The body was already read by string(); closing releases the connection even
                    // when the status was unsuccessful.
                    response.close();
                }
            }
        });
    }

    @Override
    protected void initEventListeners(View view) {

    }

    @Override
    protected void nullStartSavingState(View view) {

    }

    @Override
    protected void notNullStartSavingState(Bundle savedInstanceState, View view) {

    }

    @Override
    protected void saveInstanceState(Bundle outState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be MainActivity, and getMenu may return null.
        RightMenuFragment menu = ((MainActivity)getActivity()).getMenu();
        if (menu != null) {
            menu.setSelected(section);
        }
        // setupToolbar is empty in this class, so this call changes nothing on the toolbar.
        setupToolbar(contentLayout, layoutParams, toolbar);
    }

    public void setupToolbar(FrameLayout layout, LinearLayout.LayoutParams params, Toolbar toolbar) {
    }

    // Copies the text and all spans into a new Spannable, re-applying spans in reverse order
    final Spannable revertSpanned(Spanned p_spanned) {
        // getSpans with Object.class returns every span of any type across the whole text.
        final Object[] spans = p_spanned.getSpans(0, p_spanned.length(), Object.class);
        // Built from the plain string, so it starts with no spans; each one is added back by the
        // loop below.
        final Spannable converted = Spannable.Factory.getInstance().newSpannable(p_spanned.toString());

        if(spans != null && spans.length > 0) {
            for (int i = spans.length - 1; i >= 0; i--) {
                // Start, end and flags come from the original, so each span covers the same range
                // and keeps its inclusive or exclusive behaviour.
                converted.setSpan(spans[i], p_spanned.getSpanStart(spans[i]), p_spanned.getSpanEnd(spans[i]), p_spanned.getSpanFlags(spans[i]));
            }
        }
        return converted;
    }
}
