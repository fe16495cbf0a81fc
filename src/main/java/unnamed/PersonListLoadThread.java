package unnamed;

class PersonListLoadThread extends Thread {

	private final PersonListScreen personListScreen;

	PersonListLoadThread(PersonListScreen personListScreen) {
		this.personListScreen = personListScreen;
	}

	public void run() {
		// The value stored as title is what loadPersons requests.
		personListScreen.loadPersons(PersonListScreen.getTitle(personListScreen));
	}
    
}
