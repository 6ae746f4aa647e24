/*
 * Shows one dictionary entry, its name and HTML definition, loaded by id from DictionaryDatabase.
 * newInstance puts the id in the arguments, onCreate reads it, fetches the item and picks a
 * toolbar, onCreateView fills a TextView and a WebView, and onResume writes the title. Links
 * inside the definition are parsed into item ids and open a new instance of this fragment in the
 * detail container, on the back stack. shareItem sends the entry as plain text through the system
 * share chooser.
 */
package ufo.com.chemistry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ufo.chemistry.R;

import java.io.IOException;

import ufo.com.chemistry.data.DictionaryDatabase;
import ufo.com.chemistry.data.DictionaryItem;

/**
 * A fragment representing a single Item detail screen.
 */
public class ItemDetailFragment extends Fragment {
    /**
     * Stays null if the id argument is absent or the lookup throws; each use of it checks for null
     * first.
     */
    DictionaryItem item;
    DictionaryDatabase database;
    Toolbar toolbar;
    private boolean isTwoPane = false;

    public static ItemDetailFragment newInstance(int item_id) {
        ItemDetailFragment fragment = new ItemDetailFragment();
        Bundle args = new Bundle();
        args.putInt("item_id", item_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an item_id argument nothing is loaded and no toolbar is chosen, leaving the
        // views empty.
        if (getArguments().containsKey("item_id")) {
            database = DictionaryDatabase.getInstance(getActivity());
            try {
                item = database.getItem(getArguments().getInt("item_id"));
            } catch (IOException e) {
                e.printStackTrace();
            }

            Activity activity = this.getActivity();
            this.toolbar = activity.findViewById(R.id.detail_toolbar);
            // A detail_toolbar means the dedicated detail layout; otherwise a present
            // item_detail_container means list and detail share the screen, so the main toolbar is
            // used and the title later gets the app-name prefix.
            if (toolbar != null) {
                if (item != null) toolbar.setTitle(item.getName());
            } else {
                if (getActivity().findViewById(R.id.item_detail_container) != null) {
                    isTwoPane = true;
                    this.toolbar = activity.findViewById(R.id.toolbar);
                }
            }
        }
    }

    public void shareItem() {
        if (item == null) return;

        // Html.fromHtml strips the markup, so the shared text is the upper-cased name, a newline,
        // then the definition as plain text.
        String extraText = item.getName().toUpperCase() + "\n" +
                Html.fromHtml(item.getDefinition()).toString();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, item.getName());
        intent.putExtra(Intent.EXTRA_TEXT, extraText);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_detail, container, false);

        TextView txtItemName = rootView.findViewById(R.id.txt_disease_name);
        WebView webView = rootView.findViewById(R.id.webview);

        // Show the name and the definition.
        if (item != null) {
            if (txtItemName != null)
                txtItemName.setText(item.getName());

            final String mime = "text/html; charset=utf-8";
            final String encoding = "UTF-8";
            final String html = item.getDefinition();

            webView.loadData(html, mime, encoding);

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    int item_id = Utils.parseItemId(url);
                    // A link to the entry already shown is ignored, so it adds no duplicate
                    // back-stack entry.
                    if (item_id != item.getId()) {
                        ItemDetailFragment newDetailFragment = newInstance(item_id);

                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                        // Replace whatever is in the item_detail_container view with this fragment,
                        // and add the transaction to the back stack so the user can navigate back
                        transaction.replace(R.id.item_detail_container, newDetailFragment);
                        transaction.addToBackStack(null);

                        // Commit the transaction
                        transaction.commit();
                    }
                    // Returning true for every URL keeps the WebView from navigating on its own.
                    return true;
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set title
        if (this.toolbar != null && item != null) this.toolbar.setTitle(item.getName());
        // In two-pane mode this overwrites the plain title set just above with the app name, a
        // dash and the item name.
        if (isTwoPane && item != null) this.toolbar.setTitle(getString(R.string.app_name) + " - " + item.getName());
    }
}
