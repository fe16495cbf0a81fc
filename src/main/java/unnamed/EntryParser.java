/*
 * Parses a JSON object's "entries" array into ContentItem objects that hold a link, image URL,
 * title and position. parse reads only the first five entries. isValid only checks that the text
 * parses as a JSON object.
 */
package unnamed;

public class EntryParser {
    ContentItem[] items;
    JsonArray entries;
    JsonObject root;

    public void parse(String json) {
        // A failed parse leaves getItems() null, never the items of an earlier parse.
        items = null;
        try {
            root = new JsonObject(json);
            entries = root.getArray("entries");
            // The array always has five slots. An entry that raises ApplicationException while it
            // is read is logged and leaves its slot null, so callers must check each element.
            items = new ContentItem[5];
            for (int i = 0; i < 5; ++i) {
                parseEntry(i);
            }
        } catch (ApplicationException exception) {
            System.out.println(exception.getMessage());
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Returns 1 when the text parses as a JSON object and 0 on any exception; the parsed object is
     * discarded.
     */
    public int isValid(String jsonString) {
        int valid = 1;
        try {
            new JsonObject(jsonString);
        }
        catch (Exception exception) {
            valid = 0;
        }
        return valid;
    }

    private void parseEntry(int j) {
        try {
            String link = entries.getJsonObject(j).getString("link");
            String imageUrl = entries.getJsonObject(j).getString("imageurl");
            String title = entries.getJsonObject(j).getString("title");
            items[j] = new ContentItem();
            items[j].setImageUrl(imageUrl);
            items[j].setLink(link);
            items[j].setTitle(title);
            // The slot number, 0 to 4, becomes the item's index.
            items[j].setIndex(j);
        } catch (ApplicationException exception) {
            System.out.println(exception.getMessage());
        }
    }

    public ContentItem[] getItems() {
        return items;
    }
}
