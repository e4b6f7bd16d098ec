/*
 * Hosts the handbook. onCreate wires the toolbar's single action to open the end drawer, reads the
 * bundled book from assets, fills the drawer menu with the top-level sections and shows the root's
 * title list. Selections from either list arrive at onHeadSelect, which swaps the content area and
 * closes the drawer. Read failures appear as a toast instead of content.
 */
package ua.lannodor.handbook.activities;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import ua.lannodor.handbook.Book;
import ua.lannodor.handbook.OnHeadSelect;
import ua.lannodor.handbook.Path;
import ua.lannodor.handbook.R;
import ua.lannodor.handbook.Section;
import ua.lannodor.handbook.exception.BookException;
import ua.lannodor.handbook.fragment.ArticleTextFragment;
import ua.lannodor.handbook.fragment.HeadListFragment;
import ua.lannodor.handbook.fragment.RightMenuFragment;

public class MainActivity extends AppCompatActivity implements OnHeadSelect {

    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.getMenu().add("Menu").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                drawer.openDrawer(GravityCompat.END);
                return true;
            }
        });
        // This must come before Book.read, which writes the book's images into this folder.
        Path.IMAGE_DIR = getFilesDir() + "/images/";
        try {
            Section book = Book.read(getAssets().open("book.fb2"));
            // Hands the menu a copy of the top-level list rather than the tree's own list.
            getMenu().setAdapter(new ArrayList<>(book.getSections()), this);
            // The root list is not put on the back stack, so popping returns to it and goes no
            // further.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, HeadListFragment.newInstance(book, this)).commit();
        } catch (IOException | BookException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public RightMenuFragment getMenu() {
        return (RightMenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu);
    }

    @Override
    public void onHeadSelect(Section section) {
        // Leaf sections open as an article and sections with children open as another title list;
        // for example, a part with two subsections lists those two titles. Each step is pushed
        // onto the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, section.getSections().isEmpty()
                ? ArticleTextFragment.newInstance(section) : HeadListFragment.newInstance(section, this))
                .addToBackStack(null).commit();
        drawer.closeDrawer(GravityCompat.END);
    }
}
