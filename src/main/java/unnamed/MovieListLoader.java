/*
 * Turns a JSON reply's "results" array into ListItem arrays in four layouts. loadDetailedList
 * reads full movie records with a nested actor list. loadPosterList reads link, title, picture and
 * id, loadTitleList reads link and title, and loadMoviesByRegion reads id and name. Each load caps
 * the count with AppHelper.pickByNetwork. When the cap cuts results off, addRestrictItem fills the
 * last slot. The load methods store the array in results, and the private parse helpers read it
 * from there. These loads do not clear items first, so if the JSON cannot be parsed, getItems
 * still returns the previous array.
 */
package unnamed;

public class MovieListLoader {

    JsonObject json;
    ListItem items[];
    JsonArray results;
    int count = 0;

    public void loadDetailedList(String jsonString) {
        boolean restrict = false;
        try {
            int itemLength;
            json = new JsonObject(jsonString);

            results = json.getArray("results");
            // Example: 20 results and a pick of 3 give itemLength 4, with slot 3 taken by the "see
            // more" item. If pick is larger than the count, only the available results are used.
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
                        //add to list
                        addRestrictItem(index);
                    } else {
                        //add to list
                        parseDetailedItem(index);
                    }
                } else {
                    //add to list
                    parseDetailedItem(index);
                }
            }


        } catch (Exception e) {
            // The raw JSON is printed next to the message.
            System.out.println(e.getMessage());
            System.out.println(jsonString);
        }
    }

    public void loadPosterList(String jsonString) {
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
                        //add to list
                        addRestrictItem(index);
                    } else {
                        //add to list
                        parsePosterItem(index);
                    }
                } else {
                    //add to list
                    parsePosterItem(index);
                }
            }


        } catch (Exception e) {
            System.out.println(e.getMessage());
            System.out.println(jsonString);
        }
    }

    public void loadTitleList(String jsonString) {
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
                        //add to list
                        addRestrictItem(index);
                    } else {
                        //add to list
                        parseTitleItem(index);
                    }
                } else {
                    //add to list
                    parseTitleItem(index);
                }
            }


        } catch (Exception e) {
            System.out.println(e.getMessage());
            System.out.println(jsonString);
        }
    }

    public int isValidJson(String jsonString) {
        try {
            JsonObject obj = new JsonObject(jsonString);
        } catch (Exception exception) {
            return 0;
        }
        return 1;
    }

    public ListItem[] getItems() {
        return items;
    }

    /**
     * Each setter runs right after its read. A missing key leaves the item with only the fields
     * read before it.
     */
    private void parsePosterItem(int index) {
        try {
            System.out.println("adding index " + index);
            items[index] = new ListItem();
            items[index].setLink(results.getJsonObject(index).getString("link").toString());
            items[index].setTitle(results.getJsonObject(index).getString("title").toString());
            items[index].setImageUrl(results.getJsonObject(index).getString("pix").toString());
            items[index].setId(results.getJsonObject(index).getString("id").toString());
            items[index].setIndex(index);

        } catch (Exception e) {
            System.out.println("addFull " + e.getMessage());
        }
    }

    private void parseTitleItem(int index) {
        try {
            System.out.println("adding index " + index);
            items[index] = new ListItem();
            items[index].setLink(results.getJsonObject(index).getString("link").toString());
            items[index].setTitle(results.getJsonObject(index).getString("title").toString());
            items[index].setIndex(index);
            
        } catch (Exception e) {
            System.out.println("addFull " + e.getMessage());
        }
    }

    /**
     * Reads link, rdate, gname, synopsis, title, pix and tid, with tid used as the id, then the
     * nested actors. A missing key partway through leaves the earlier fields set and the rest
     * unset.
     */
    private void parseDetailedItem(int index) {
        try {
            System.out.println("adding index " + index);
            items[index] = new ListItem();
            items[index].setLink(results.getJsonObject(index).getString("link").toString());
            items[index].setReleaseDate(results.getJsonObject(index).getString("rdate").toString());
            items[index].setGenre(results.getJsonObject(index).getString("gname").toString());
            items[index].setDetail(results.getJsonObject(index).getString("synopsis").toString());
            items[index].setTitle(results.getJsonObject(index).getString("title").toString());
            items[index].setImageUrl(results.getJsonObject(index).getString("pix").toString());
            items[index].setId(results.getJsonObject(index).getString("tid").toString());
            items[index].setIndex(index);
            //parse nested results
            JsonArray actorArray = results.getJsonObject(index).getArray("actors");
            Actor actors[] = new Actor[actorArray.size()];
            for (int i = 0; i < actorArray.size(); i++) {
                actors[i] = new Actor();
                actors[i].setName(actorArray.getJsonObject(i).getString("name"));
                actors[i].setPictureUrl(actorArray.getJsonObject(i).getString("pix"));

            }
            // Only reached when every actor parsed. One bad actor entry leaves the item with no
            // actor array set.
            items[index].setActors(actors);


        } catch (Exception e) {
            System.out.println("addFull " + e.getMessage());
        }
    }

    /**
     * Unlike real results, this item's link is "restrict". Its image URL is empty and no id or
     * index is set.
     */
    private void addRestrictItem(int index) {
        try {
            //add restrict item - "see more"
            String link = "restrict";
            String title = "select to see more";
            items[index] = new ListItem();
            items[index].setLink(link);
            items[index].setTitle(title);
            items[index].setImageUrl("");
        } catch (Exception e) {
            System.out.println("addLess " + e.getMessage());
        }
    }

    public void loadMoviesByRegion(String jsonString) {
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
                        //add to list
                        addRestrictItem(index);
                    } else {
                        //add to list
                        parseRegionItem(index);
                    }
                } else {
                    //add to list
                    parseRegionItem(index);
                }
            }
        } catch (Exception e) {
            System.out.println("moviebyregionjson "+e.getMessage());
        }
    }

    /**
     * Both keys are read before the ListItem is created, so a missing key leaves this slot null
     * instead of holding a blank item.
     */
    private void parseRegionItem(int index) {
        try {
            String id = results.getJsonObject(index).getString("id");
            String name = results.getJsonObject(index).getString("name");
            items[index] = new ListItem();
            items[index].setIndex(index);
            items[index].setId(id);
            items[index].setTitle(name);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
