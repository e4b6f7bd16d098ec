/*
 * Plain ScrollView that only exposes the constructor used by layout inflation and adds no
 * behavior.
 */
package ua.lannodor.handbook;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ThisScrollView extends ScrollView {
    public ThisScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
