/*
 * Background thread that loads a region list's data from its URL, loading names for one exact
 * title and entries for every other.
 */
package unnamed;

class RegionLoaderThread extends Thread {

    private final RegionList r;
    

    RegionLoaderThread(RegionList region) {
        r = region;
    }
    
    public void run() {
        try {
            if(RegionList.getTitle(r).equals("Music videos by region")){
                r.loadNames(RegionList.getUrl(r));
            }else{
            r.loadEntries(RegionList.getUrl(r));   
            }
        } catch (Exception e) {
            // Failures are printed and otherwise dropped.
            System.out.println(e.getMessage());
        }
    }
}
