/*
 * Holds one dictionary row as read by DictionaryDatabase; its fields are package-private so the
 * database fills them directly, and favorites is 1 when marked, else 0.
 */
package ufo.com.chemistry.data;

public class DictionaryItem {

    int id;

    int lang;

    String url;

    int favorites;

    String name;

    String searchName;

    String definition;

    public int getId() {
        return id;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public String getName() {
        return name;
    }

    public String getDefinition() {
        return definition;
    }

    public int getFavorites() {
        return favorites;
    }

}
