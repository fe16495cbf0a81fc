/*
 * Turns a JSON results string into an array of Actor objects. parse reads the "results" array and
 * asks AppHelper.pickByNetwork how many entries to keep. When that number is below the array size,
 * it keeps that many real entries plus one trailing placeholder Actor; otherwise it copies every
 * entry. isValid only checks that the text parses as a JSON object. Any exception inside parse is
 * printed, so persons may keep its old value or be only partly filled.
 */
package unnamed;

public class ResultParser  {
	
    /**
     * Null until parse allocates it; getPersons returns this same array.
     */
    Actor[] persons;

    public void parse(String results) {
        try {
            JsonObject json = new JsonObject(results);
            JsonArray JArry = json.getArray("results");
            int actualSize = AppHelper.pickByNetwork(JArry.size());
            int arrySize = 0;
            boolean restrictPicks = false;
            if(actualSize >= JArry.size()){
                // A short list is shown whole, as the other loaders do.
                arrySize = JArry.size();
            }else{
                restrictPicks = true;
                // One extra slot holds the placeholder. For example, 10 results with a limit of 4
                // give 5 slots: entries 0 to 3 and the placeholder at 4.
                arrySize = actualSize + 1;
            }
            persons = new Actor[arrySize];
            for (int i = 0; i < arrySize; i++) {
                // The last slot becomes the placeholder only in the restricted case; otherwise it
                // is built from JSON exactly like the others.
                if((arrySize -1) == i)
                {
                    if(restrictPicks == true){
                        String restrictPic = "restrict";
                        // This name is the label the list screens compare against to recognise the
                        // placeholder row.
                        String message = "select to see more";                        persons[i] = new Actor();
                        persons[i].setPictureUrl(restrictPic);
                        persons[i].setName(message);
                        persons[i].setIndex(i);    
                    }else{
                        persons[i] = new Actor();
                        persons[i].setCountry(JArry.getJsonObject(i).getString("country"));
                        persons[i].setPersonId(JArry.getJsonObject(i).getString("aid"));
                        persons[i].setBirthDate(JArry.getJsonObject(i).getString("dobirth"));
                        persons[i].setName(JArry.getJsonObject(i).getString("name"));
                        persons[i].setFacebook(JArry.getJsonObject(i).getString("facebook"));
                        persons[i].setWebsite(JArry.getJsonObject(i).getString("website"));
                        persons[i].setYoutube(JArry.getJsonObject(i).getString("youtube"));
                        persons[i].setTwitter(JArry.getJsonObject(i).getString("twitter"));
                        persons[i].setName(JArry.getJsonObject(i).getString("name"));
                        persons[i].setBiography(JArry.getJsonObject(i).getString("biography"));
                        persons[i].setPictureUrl(JArry.getJsonObject(i).getString("pix"));
                        persons[i].setIndex(i);
                        JsonArray moviesArray = JArry.getJsonObject(i).getArray("movies");
                        // Each movie keeps only its title and picture address.
                        ListItem[] movies = new ListItem[moviesArray.size()];
                        for(int x = 0; x < moviesArray.size(); x++){
                            movies[x] = new ListItem();
                            movies[x].setTitle(moviesArray.getJsonObject(x).getString("title"));
                            movies[x].setImageUrl(moviesArray.getJsonObject(x).getString("pix"));
                        }
                        persons[i].setMovies(movies);
                    }    
                }else{
                    persons[i] = new Actor();
                    persons[i].setCountry(JArry.getJsonObject(i).getString("country"));
                    persons[i].setPersonId(JArry.getJsonObject(i).getString("aid"));
                    persons[i].setBirthDate(JArry.getJsonObject(i).getString("dobirth"));
                    persons[i].setName(JArry.getJsonObject(i).getString("name"));
                    persons[i].setFacebook(JArry.getJsonObject(i).getString("facebook"));
                    persons[i].setWebsite(JArry.getJsonObject(i).getString("website"));
                    persons[i].setYoutube(JArry.getJsonObject(i).getString("youtube"));
                    persons[i].setTwitter(JArry.getJsonObject(i).getString("twitter"));
                    persons[i].setName(JArry.getJsonObject(i).getString("name"));
                    persons[i].setBiography(JArry.getJsonObject(i).getString("biography"));
                    persons[i].setPictureUrl(JArry.getJsonObject(i).getString("pix"));
                    persons[i].setIndex(i);
                    JsonArray moviesArray = JArry.getJsonObject(i).getArray("movies");
                    ListItem[] movies = new ListItem[moviesArray.size()];
                    for(int x = 0; x < moviesArray.size(); x++){
                        movies[x] = new ListItem();
                        movies[x].setTitle(moviesArray.getJsonObject(x).getString("title"));
                        movies[x].setImageUrl(moviesArray.getJsonObject(x).getString("pix"));
                    }
                    persons[i].setMovies(movies);
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Returns 1 if the text builds a JsonObject without throwing and 0 otherwise; the parsed
     * object is thrown away.
     */
    public int isValid(String results){
        try {
            new JsonObject(results);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public Actor[] getPersons(){
        return this.persons;
    }

}
