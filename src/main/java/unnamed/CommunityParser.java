/*
 * Turns a JSON search response into an array of ContentItem entries, one per element of its
 * "results" array, for callers to read through getEntries after load. Each entry gets its link
 * from a profile URL prefix plus the element's "fb_uid", its title from "name", its description
 * from "gender", its image URL from AppHelper.fetchProfilePicture and its array position as index.
 * isValidJson is a separate check that only tries to parse.
 */
package unnamed;

/**
 * class which handles parsing the Json Community search response.
 *
 */
public class CommunityParser {

    JsonObject parser;
    JsonArray results;
    /**
     * Null until load runs; if an element fails, the exception ends the loop and the later slots
     * stay null.
     */
    ContentItem[] entries;
    public CommunityParser() {

    }

    public void load(String json) {
        System.out.println(json);
        try {

            parser = new JsonObject(json);
            results = parser.getArray("results");
            entries = new ContentItem[results.size()];
            int loop = 0;
            while (loop < results.size()) {
                entries[loop] = new ContentItem();
                String profileUrl = AppConstants.facebookProfileUrl + results.getJsonObject(loop).getString("fb_uid");
                System.out.println(profileUrl);
                String userName = results.getJsonObject(loop).getString("name");
                System.out.println(userName);
                String gender = results.getJsonObject(loop).getString("gender");
                System.out.println(gender);
                String avatarUrl = AppHelper.fetchProfilePicture(results.getJsonObject(loop).getString("fb_uid"));
                System.out.println(avatarUrl);
                entries[loop].setImageUrl(avatarUrl);
                entries[loop].setTitle(userName);
                entries[loop].setLink(profileUrl);
                entries[loop].setDescription(gender);
                entries[loop].setIndex(loop);
                loop++;
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    public ContentItem[] getEntries() {
        return entries;
    }

    /**
     * Returns 1 when the string parses as a JsonObject and 0 when parsing throws any exception.
     */
    public int isValidJson(String json) {
        int response;
        try {
            new JsonObject(json);
            response = 1;
        } catch (Exception e) {
            response = 0;
        }

        return response;
    }
}
