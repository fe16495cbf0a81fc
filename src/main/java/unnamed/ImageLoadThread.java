package unnamed;

class ImageLoadThread extends Thread {

	private final PersonListScreen personListScreen;

	ImageLoadThread(PersonListScreen personListScreen) {
		this.personListScreen = personListScreen;
	}

	public void run() {
		// The value stored as title is what loadPersons requests.
		personListScreen.loadPersons(PersonListScreen.getTitle(personListScreen));
	}
    
}
