/*
 * Holds one person's profile as plain strings, together with a photo and a list of movie entries,
 * all filled in field by field through setters. ResultParser creates one Actor for each entry it
 * builds. PersonListScreen later attaches the downloaded picture with setPhoto. The class only
 * stores and returns values and has no other behaviour.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class Actor {

    private String name;
    private String personId;
    /**
     * Stays null until a thumbnail download for pictureUrl succeeds; PersonListScreen then stores
     * the unscaled downloaded image here.
     */
    private Image photo;
    private String twitter;
    private String facebook;
    private String youtube;
    private String website;
    private String birthDate;
    private String country;
    private String biography;
    /**
     * For the trailing "select to see more" entry, ResultParser sets this to a marker string
     * rather than a picture address.
     */
    private String pictureUrl;
    private int index;
    /**
     * One ListItem per entry of the JSON movies array, each holding a title and a picture address;
     * this stays null for the trailing placeholder entry.
     */
    private ListItem[] movies; 

    public void setName(String name){
        this.name = name;
    }

    public void setPersonId(String personId){
        this.personId = personId;
    }

    public void setPhoto(Image photo){
        this.photo = photo;
    }

    public void setTwitter(String twitter){
        this.twitter = twitter;
    }

    public void setFacebook(String facebook){
        this.facebook = facebook;
    }

    public void setYoutube(String youtube){
        this.youtube = youtube;
    }

    public void setWebsite(String website){
        this.website = website;
    }

    public void setBirthDate(String birthDate){
        this.birthDate = birthDate;
    }

    public void setCountry(String country){
        this.country = country;
    }

    public void setBiography(String biography){
        this.biography = biography;
    }

    public void setPictureUrl(String pictureUrl){
        this.pictureUrl = pictureUrl;
    }

    public void setIndex(int index){
        this.index = index;
    }

    public void setMovies(ListItem[] movies){
        this.movies = movies;
    }

    public String getName(){
        return this.name;
    }

    public String getPersonId(){
        return this.personId;
    }

    public Image getPhoto(){
        return this.photo;
    }

    public String getBirthDate(){
        return this.birthDate;
    }

    public String getBiography(){
        return this.biography;
    }

    public String getPictureUrl(){
        return this.pictureUrl;
    }

    public ListItem[] getMovies(){
        return this.movies;
    }
}
