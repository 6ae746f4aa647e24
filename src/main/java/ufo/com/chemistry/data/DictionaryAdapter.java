/*
 * Feeds dictionary entries to a list view, with a text filter, a letter index and a favorite
 * toggle on each row. allItems keeps every entry, and filter rebuilds filteredItems from it;
 * getCount, getItem, getView and getPositionForSection read only filteredItems. The last filter
 * text is kept in filterText, so getView can show the matched part of each name in bold blue.
 * Tapping a row's favorite image writes the new flag through DictionaryDatabase.setFavorite, then
 * mirrors it on the item and the view.
 */
package ufo.com.chemistry.data;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ufo.chemistry.R;

import java.util.ArrayList;
import java.util.Locale;

public class DictionaryAdapter extends BaseAdapter implements SectionIndexer {



    /**
     * Section i is the character at index i, so section 0 is '#' and section 3 is 'C'.
     */
    public static String sectionLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    int layoutResId;
    ArrayList<DictionaryItem> filteredItems;
    ArrayList<DictionaryItem> allItems;
    /**
     * Lower-cased text of the last filter call, empty when the full list is shown.
     */
    String filterText = "";
    Context context;
    DictionaryDatabase database;


    /**
     * Both lists are new copies of items, so clearing filteredItems leaves allItems and the
     * caller's list untouched; the entries themselves are shared.
     */
    public DictionaryAdapter(Context context,
                             int layoutResId,
                             ArrayList<DictionaryItem> items, DictionaryDatabase db) {
        this.context = context;
        this.database = db;
        this.layoutResId = layoutResId;
        filteredItems = new ArrayList<>();
        filteredItems.addAll(items);
        allItems = new ArrayList<>();
        allItems.addAll(items);
    }

    // Names starting with the text come first, then names containing it
    public void filter(String charText) {
        charText = charText.toLowerCase();
        filteredItems.clear();
        if (charText.length() == 0) {
            filteredItems.addAll(allItems);
            filterText = "";
        } else {
            filterText = charText;
            // For the text "ox" and the names Oxygen, Carbon dioxide and Boron, this pass adds
            // Oxygen, the next pass adds Carbon dioxide, and Boron is left out.
            for (int i = 0; i < allItems.size(); i++) {
                DictionaryItem item = allItems.get(i);
                if (item.getName().toLowerCase().startsWith(charText)) {
                    filteredItems.add(item);
                }
            }

            for (int i = 0; i < allItems.size(); i++) {
                DictionaryItem item = allItems.get(i);
                // Prefix matches were already added in the first pass, so skipping them here keeps
                // each item in the list once.
                if (!item.getName().toLowerCase().startsWith(charText)) {
                    if (item.getName().toLowerCase().contains(charText)){
                        filteredItems.add(item);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public String[] getSectionLabels() {
        String[] sections = new String[sectionLetters.length()];
        for (int i = 0; i < sectionLetters.length(); i++) {
            sections[i] = "" + sectionLetters.charAt(i);
        }
        return sections;
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Scans the shown rows in their current order and returns the first whose upper-cased first
     * letter equals the section's character, or 0 when none does; for rows Argon, Boron, Carbon,
     * section 3 ('C') gives 2.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (filteredItems.get(i).getName().toUpperCase().charAt(0) == sectionLetters.charAt(section)) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return getSectionLabels();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder; // to reference the child views for later actions
        // A new row is inflated and its child views are looked up once; a recycled row takes them
        // back from its tag.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(layoutResId, parent, false);

            holder.textView = view.findViewById(R.id.text);

            holder.imageView = view.findViewById(R.id.image);

            holder.favoriteView = view.findViewById(R.id.favorite_image);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final DictionaryItem item = (DictionaryItem) getItem(position);

        String fullText = filteredItems.get(position).getName();

        // Case-insensitive position of the filter text in the name; for "Carbon dioxide" and "ox",
        // start is 9 and end is 11, and start is -1 when the name lacks the text.
        int start = fullText.toLowerCase(Locale.US).indexOf(filterText.toLowerCase(Locale.US));
        int end = start + filterText.length();

        if (start != -1) {
            Spannable spannable = new SpannableString(fullText);
            // One empty state set matches every state, so the highlight stays blue whether the row
            // is pressed or not.
            ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
            // A null family and a size of -1 keep the row's own font and size; only the weight and
            // colour change.
            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
            spannable.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.textView.setText(spannable);
        } else {
            holder.textView.setText(fullText);
        }

        // Only layouts that contain favorite_image get the toggle.
        if (holder.favoriteView != null) {
            final ImageView favoriteImage = holder.favoriteView;

            int favorites = item.getFavorites();
            final int id = item.getId();

            if (favorites == 1) {
                favoriteImage.setSelected(true);
            } else {
                favoriteImage.setSelected(false);
            }

            // The listener is replaced on each bind, so a recycled row acts on the item it now
            // shows.
            favoriteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int favorites;
                    // The new flag is the opposite of the image's selected state; the row is
                    // written first, then the item, so a later bind or filter shows the same
                    // state.
                    if (!favoriteImage.isSelected()) {
                        database.setFavorite(id, 1);
                        favorites = 1;
                    } else {
                        database.setFavorite(id, 0);
                        favorites = 0;
                    }

                    item.setFavorites(favorites);
                    favoriteImage.setSelected(favorites != 0);

                }
            });
        }

        return view;
    }

    static class ViewHolder {
        TextView textView;
        ImageView imageView;
        ImageView favoriteView;
    }
}
