/*
 * Runs PersonListScreen.loadPersons with that screen's own URL on a separate thread, so the
 * network fetch does not block show.
 */
package unnamed;

class PersonListLoadThread extends Thread {

	private final PersonListScreen personListScreen;

	PersonListLoadThread(PersonListScreen personListScreen) {
		this.personListScreen = personListScreen;
	}

	public void run() {
		personListScreen.loadPersons(PersonListScreen.getUrl(personListScreen));
	}
    
}
