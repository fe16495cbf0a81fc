/*
 * Parses a JSON reply's "results" array into a ListItem array that a list screen shows. The length
 * is capped by AppHelper.pickByNetwork. When the cap cuts results off, a final "select to see
 * more" item fills the last slot. loadFull reads link, artist, title, pix and id for each result,
 * while loadBrief reads name and id. The load methods store the array in results, and the private
 * parse helpers read it from there, so the helpers only work after a load has set it.
 */
package unnamed;

public class FullResultsParser {

    JsonObject json;
    ListItem items[];
    JsonArray results;

    public void loadFull(String jsonString) {
        // A failed parse leaves getItems() null, never the items of an earlier parse.
        items = null;
        boolean restrict = false;
        try {
            int itemLength;
            json = new JsonObject(jsonString);

            results = json.getArray("results");
            // pickByNetwork returns either the full count or 3. Example: 35 results with a pick of
            // 3 give itemLength 4, where slots 0-2 are parsed and slot 3 is the placeholder. Two
            // results with a pick of 3 give itemLength 2 and no placeholder.
            int pick = AppHelper.pickByNetwork(results.size());
            boolean isEqual = (pick == results.size());
            boolean isGreater = (pick > results.size());
            if (isEqual == true) {
                itemLength = pick;
            } else {
                if (isGreater == true) {
                    itemLength = results.size();
                } else {
                    /**
                     * if the pick is less than the result count,
                     * only pick items are shown. A digit is also added to the itemLength
                     * to accomodate the "restrict item"
                     */
                    itemLength = pick + 1;
                    restrict = true;
                }
            }

            //init items
            items = new ListItem[itemLength];
            //draw results
            for (int index = 0; index < itemLength; index++) {
                //35 music videos, 0 to 34. 35-1=34
                if ((itemLength - 1) == index) {
                    // The placeholder takes the last slot, so the result at this index is never
                    // parsed.
                    if (restrict == true) {                       
                        String link = "restrict";
                        String title = "select to see more";
                        String detail = "see more";
                        items[index] = new ListItem();
                        items[index].setTitle(title);
                        items[index].setImageUrl("");
                        items[index].setDetail("");                   
                    } else {
                        //add to list
                       parseFullItem(index);
                    }
                } else {
                    //add to list
                    parseFullItem(index);
                }
            }

        } catch (ApplicationException exception) {
            System.out.println(exception.getMessage());
        } catch (Exception exception) {
            System.out.println(exception.getMessage());
        }
    }

    public void loadBrief(String jsonString) {
        // A failed parse leaves getItems() null, never the items of an earlier parse.
        items = null;
        boolean restrict = false;
        try {
            int itemLength;
            json = new JsonObject(jsonString);

            results = json.getArray("results");
            int pick = AppHelper.pickByNetwork(results.size());
            boolean isEqual = (pick == results.size());
            boolean isGreater = (pick > results.size());
            if (isEqual == true) {
                itemLength = pick;
            } else {
                if (isGreater == true) {
                    itemLength = results.size();
                } else {
                    /**
                     * if the pick is less than the result count,
                     * only pick items are shown. A digit is also added to the itemLength
                     * to accomodate the "restrict item"
                     */
                    itemLength = pick + 1;
                    restrict = true;
                }
            }

            //init items
            items = new ListItem[itemLength];
            //draw results
            for (int index = 0; index < itemLength; index++) {
                //35 music videos, 0 to 34. 35-1=34
                if ((itemLength - 1) == index) {
                    if (restrict == true) {                       
                        String link = "restrict";
                        String title = "select to see more";
                        String detail = "see more";
                        items[index] = new ListItem();
                        items[index].setTitle(title);
                        items[index].setImageUrl("");
                        items[index].setDetail("");                   
                    } else {
                        //add to list
                       parseBriefItem(index);
                    }
                } else {
                    //add to list
                    parseBriefItem(index);
                }
            }

        } catch (ApplicationException exception) {
            System.out.println(exception.getMessage());
        } catch (Exception exception) {
            System.out.println(exception.getMessage());
        }
    }

    /**
     * All five fields are read before any setter runs. A missing key therefore leaves a blank but
     * non-null ListItem in the slot.
     */
    private void parseFullItem(int index) {
        try {
            items[index] = new ListItem();
            String link = results.getJsonObject(index).getString("link");
            String artist = results.getJsonObject(index).getString("artist");
            String title = results.getJsonObject(index).getString("title");
            String pix = results.getJsonObject(index).getString("pix");
            String id = results.getJsonObject(index).getString("id");
            items[index].setTitle(title);
            items[index].setDetail(artist);
            items[index].setLink(link);
            items[index].setImageUrl(pix);
            items[index].setIndex(index);
            items[index].setId(id);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    private void parseBriefItem(int index) {
        try {
            items[index] = new ListItem();
            String title = results.getJsonObject(index).getString("name");
            String id = results.getJsonObject(index).getString("id");
            items[index].setTitle(title);
            items[index].setIndex(index);
            items[index].setId(id);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Returns 1 if the text parses as a JSON object and 0 otherwise. The parsed object is
     * discarded.
     */
    public int isValidJson(String jsonString) {
        try {
            JsonObject obj = new JsonObject(jsonString);
        } catch (Exception exception) {
            return 0;
        }
        return 1;
    }

    /**
     * Each load creates a new array, so an array fetched earlier does not change after a later
     * load.
     */
    public ListItem[] getItems() {
        return items;
    }
}
