/*
 * Single-selection list screen on top of Screen whose content is one ChoiceGroup of ChoiceItems.
 * Every constructor ends in the ChoiceItem[] form, which keeps the shared selectCommand as the
 * default command. For listType 3 with a default command still set, the first append adds
 * selectCommand to the screen and show removes it. For other types, or after the default command
 * is removed, both set the group's current item instead.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ListScreen extends Screen {

	/**
	 * Static, so every ListScreen shares this instance, and listeners such as CategoryMenuHandler
	 * match it by identity.
	 */
	public static final Command selectCommand = new Command("Select", Command.ITEM, 3);

	private Command defaultCommand;

	protected int listType;

	protected ChoiceGroup itemList;

	public ListScreen(String name, int listChoiceType, Style preferences) {
		this(name, listChoiceType, new String[0], new Image[0], preferences);
	}

	public ListScreen(String name, int listChoiceType, String[] items,
			Image[] icons, Style preferences) {
		this(name, listChoiceType, ChoiceGroup.createItems(items, icons,
				listChoiceType, preferences), preferences);
	}

	public ListScreen(String name, int listChoiceType, ChoiceItem[] items,
			Style preferences) {
		super(name, preferences, false);
		listType = listChoiceType;
		itemList = new ChoiceGroup(null, listType, items,
				preferences, true);
		// Exclusive mode allows only one selected item at a time.
		itemList.setExclusive(true);
		itemList.setParentListener(this);
		itemList.manualScroll = true;
		defaultCommand = ListScreen.selectCommand;
		content = itemList;
	}

	public int getItemCount() {
		// Counts content, which the constructor set to itemList.
		return content.size();
	}

	public String getLabel(int i) {
		return getItem(i).getText();
	}

	public ChoiceItem getItem(int i) {
		return (ChoiceItem) itemList.getChild(i);
	}

	public int append(String name, Image icon, Style preferences) {
		return append(new ChoiceItem(name, icon, listType, preferences));
	}

	public int append(ChoiceItem item) {
		int result = itemList.append(item);
		// A return value of 0 from the group's append is treated as the first item added, which
		// triggers the one-time current-item or command setup.
		if (result == 0) {
			if ((listType != 3) || (defaultCommand == null))
				setCurrent(itemList.insertIndex, itemList);
			else
				addCommand(defaultCommand);
		}
		return result;
	}

	public void insert(int position, String name, Image icon,
			Style preferences) {
		insert(position, new ChoiceItem(name, icon, listType, preferences));
	}

	public void insert(int position, ChoiceItem item) {
		itemList.insert(position, item);
	}

	public void show() {
		itemList.reset();
		if ((listType != 3) || (defaultCommand == null))
			setCurrent(itemList);
		else
			super.removeCommand(defaultCommand);
	}

	public int getSelectedIndex() {
		return itemList.getSelectedIndex();
	}

	public void removeCommand(Command command) {
		// Clearing defaultCommand sends later appends and show down the setCurrent path.
		if (command == defaultCommand)
			defaultCommand = null;
		super.removeCommand(command);
	}

	protected String getTypeName() {
		return "list";
	}
}
