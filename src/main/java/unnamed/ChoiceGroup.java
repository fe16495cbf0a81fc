/*
 * Provides a selectable list of ChoiceItem children on top of Container. Key, pointer and command
 * input all end in setSelectedIndex or setItemSelected, which update the items, force a re-init
 * and notify listeners. Pointer input works in two steps: a press sets touchPending and starts the
 * pressed look through handleKey with FIRE, and the matching release completes the selection
 * through handleSelect. In popup mode a completed selection also sends selectCommand to the
 * screen, or ListScreen.selectCommand when none has been set.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Groups ChoiceItem children. Type 1 keeps at most one selected item, type 2 lets each item be
 * marked on its own through Mark and Unmark commands, and type 3 is a popup.
 */
public class ChoiceGroup extends Container implements ItemCommandHandler {
	/**
	 * In marking mode each item carries one of these two commands as its default: Mark while
	 * unmarked, Unmark while marked.
	 */
	public static final Command markCommand = new Command("Mark", Command.ITEM, 9);
	public static final Command unmarkCommand = new Command("Unmark", Command.ITEM, 10);

	protected int choiceType;
	private boolean marking;
	private boolean popup;
	/**
	 * Index of the single selected child, or -1. append sets it only for type 1, setSelectedIndex
	 * sets it for any non-marking type, and deleteAll resets it.
	 */
	private int selectedIndex = -1;
	private Command selectCommand;
	private ItemCommandHandler parentListener;
	/**
	 * Set by a pointer press that started a selection so that only the matching release runs
	 * handleSelect; that release clears it.
	 */
	private boolean touchPending;

	public ChoiceGroup(String label, int choiceType, ChoiceItem[] items, Style pref, boolean compactDefaultChoice) {
		super(label, false, pref, -1);
		// types 1 and 4 need no extra setup, 2 allows marking several items, 3 is only allowed as popup
		if (choiceType != 1 && choiceType != 4) {
			if (choiceType == 2) {
				marking = true;
			} else if (choiceType == 3 && compactDefaultChoice) {
				popup = true;
				setAutoFocusEnabled(true);
			} else {
				throw new IllegalArgumentException();
			}
		}
		// Stored before the items are appended, because append reads choiceType to enforce single
		// selection for type 1.
		this.choiceType = choiceType;

		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				append(items[i]);
			}
		}
	}

	/**
	 * When images is non-null it must be at least as long as labels, since each label takes the
	 * image at the same index.
	 */
	protected static ChoiceItem[] createItems(String[] labels, Image[] images, int type, Style pref) {
		ChoiceItem[] items = new ChoiceItem[labels.length];
		for (int i = 0; i < labels.length; i++) {
			Image icon = null;
			if (images != null) {
				icon = images[i];
			}
			items[i] = new ChoiceItem(labels[i], icon, type, pref);
		}
		return items;
	}

	public ChoiceItem getItem(int i) {
		return (ChoiceItem) items.get(i);
	}

	public int append(ChoiceItem item) {
		return append(item, null);
	}

	/**
	 * A style passed in replaces the item's style and clears styleInitialized so the style is
	 * applied again. For type 1, an item that arrives selected takes over the selection. For
	 * example, appending a selected fourth child while selectedIndex is 1 deselects child 1 and
	 * sets selectedIndex to 3.
	 */
	public int append(ChoiceItem item, Style itemStyle) {
		add(item);

		if (itemStyle != null) {
			item.style = itemStyle;
			item.styleInitialized = false;
		}

		int pos = items.size() - 1;
		if (choiceType == 1 && item.selected) {
			if (selectedIndex != -1) {
				((ChoiceItem) getChild(selectedIndex)).setSelected(false);
			}
			selectedIndex = pos;
		}
		if (marking) {
			// setItemSelected installs Mark or Unmark as the item's default command. Making the
			// group the item's handler routes those commands to handleCommand through onCommand.
			setItemSelected(item, item.selected);
			item.setItemCommandHandler(this);
		}

		return pos;
	}

	public void reset() {
		deleteAll();
	}

	public void deleteAll() {
		selectedIndex = -1;
		super.deleteAll();
	}

	/**
	 * Returns -1 in marking mode or when the group is empty. A popup reports its focused child
	 * when one is focused, rather than the stored selection.
	 */
	public int getSelectedIndex() {
		if (!marking && items.size() != 0) {
			if (popup && focusedIndex != -1) {
				return focusedIndex;
			}
			return selectedIndex;
		}
		return -1;
	}

	/**
	 * In marking mode only the given item is toggled. Otherwise only selected=true has an effect:
	 * it clears the old selection, selects index and moves focus to it if the group is focused,
	 * either at once when initialised or through auto-focus on the next init. Both paths then
	 * force a re-init and notify listeners.
	 */
	public void setSelectedIndex(int index, boolean selected) {
		if (marking) {
			setItemSelected((ChoiceItem) items.get(index), selected);
		} else {
			if (!selected) {
				return;
			}
			// deselect previous
			if (selectedIndex != -1) {
				((ChoiceItem) items.get(selectedIndex)).setSelected(false);
			}
			if (index != -1) {
				selectedIndex = index;
				ChoiceItem item = (ChoiceItem) items.get(index);
				item.setSelected(true);
				if (focused) {
					if (isInitialized()) {
						focusChild(index, item, 0, true);
					} else {
						setAutoFocusEnabled(true);
						autoFocusIndex = index;
					}
				}
			}
		}
		// Marking the group uninitialised before requestInit makes the next init pass rebuild with
		// the new selection state.
		if (isInitialized()) {
			setInitialized(false);
			requestInit();
		}
		notifyStateChanged();
	}

	protected String getTypeString() {
		return "choicegroup";
	}

	/**
	 * Container handling gets the first chance, so only keys it did not consume are handled here.
	 * FIRE on a focused item only starts its pressed state and leaves the selection to
	 * handleSelect. Digit keys 1 to 9 select the item at the digit minus one (for example '3'
	 * selects index 2), but only if that index exists and the item's appearanceMode is not 0.
	 */
	protected boolean handleKey(int keyCode, int code) {
		final int itemCount = items.size();
		if (itemCount == 0) {
			return super.handleKey(keyCode, code);
		}

		boolean fireKey = getScreen().isFireKey(keyCode, code);
		
		boolean consumed = false;

		if (!consumed) {
			consumed = super.handleKey(keyCode, code);
		}
		
		if (!consumed) {
			// not consumed yet
			ChoiceItem item = (ChoiceItem) focusedItem;
			if (fireKey && item != null) {
				item.notifyItemPressedStart();
				return true;
			} else {
				switch (keyCode) {
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
					int index = keyCode - '1';
					if (index < itemCount && getItem(index).appearanceMode != 0) {
						setSelectedIndex(index, true);
						// A non-popup group notifies listeners again after setSelectedIndex has
						// done so; a popup instead sends its select command to the screen.
						if (!popup) {
							notifyStateChanged();
						} else {
							Screen screen = getScreen();
							if (screen != null) {
								Command command = selectCommand;
								if (command == null) {
									command = ListScreen.selectCommand;
								}
								screen.notifyCommand(command);
							}
						}
						requestRepaint();
						return true;
					}
				}
			}
		}

		return consumed;
	}

	/**
	 * Keeps the default command opposite to the item's state: a marked item offers Unmark, an
	 * unmarked one offers Mark, and the other command is removed.
	 */
	protected void setItemSelected(ChoiceItem item, boolean selected) {
		item.setSelected(selected);
		if (marking) {
			if (selected) {
				item.removeCommand(markCommand);
				item.setDefaultCommand(unmarkCommand);
			} else {
				item.removeCommand(unmarkCommand);
				item.setDefaultCommand(markCommand);
			}
		}
	}

	/**
	 * On FIRE, a marking group flips the focused item, and any other group moves the selection to
	 * the focused item only if it differs. Type 3 groups skip notifyStateChanged here. If the item
	 * was pressed, the pressed state ends and a popup forwards its select command. Returns whether
	 * the selection changed or a command was sent; keys other than FIRE go to Container.
	 */
	protected boolean handleSelect(int keyCode, int code) {
		if (getScreen().isFireKey(keyCode, code)) {
			ChoiceItem item = (ChoiceItem) focusedItem;
			if (item != null) {
				boolean forward = false;
				if (marking) {
					setItemSelected(item, !item.selected);
					forward = true;
				} else {
					if (selectedIndex != focusedIndex) {
						setSelectedIndex(focusedIndex, true);
						forward = true;
					}
				}
				if (forward) {
					if (choiceType != 3) {
						notifyStateChanged();
					}
				}
				if (item.isPressed) {
					item.notifyItemPressedEnd();
					if (popup) {
						Screen screen = getScreen();
						if (screen != null) {
							Command command = selectCommand;
							if (command == null) {
								command = ListScreen.selectCommand;
							}
							screen.notifyCommand(command);
							forward = true;
						}
					}
				}
				return forward;
			}
			return false;
		}
		return super.handleSelect(keyCode, code);
	}

	protected boolean handlePointerPress(int x, int y) {
		// Captured before super.handlePointerPress, which may move focus.
		int oldPos = focusedIndex;
		boolean handled = super.handlePointerPress(x, y);
		
		// Coordinates are made relative to the content area and shifted by the scroll indicator's
		// horizontal offset before the hit test on the focused item.
		int relY = y - contentY;
		int relX = x - contentX;
		ScrollIndicator thumb = scrollIndicator;
		if (thumb != null) {
			relX -= thumb.getOffsetX();
		}
		boolean pressed = handled || isInItemArea(relX, relY, focusedItem);
		// a focus change on an inactive indicator does not start a selection
		boolean blocked = oldPos != focusedIndex && thumb != null && !thumb.active;

		if (pressed && !blocked) {
			touchPending = true;
			// The press is replayed as FIRE so that the focused item shows as pressed; the
			// selection itself waits for the release.
			handled |= handleKey(0, Canvas.FIRE);
		}
		
		return handled;
	}

	/**
	 * A release after the scroll position has moved more than 20 pixels from where the press left
	 * it counts as a scroll and goes straight to Container. Otherwise a pending touch is offered
	 * first to scrolling and then to the scroll indicator. Only if neither takes it and the point
	 * lies on the focused item does it complete as handleSelect with FIRE.
	 */
	protected boolean handlePointerReleased(int x, int y) {
		// check if we are scrolling
		if (dragging && Math.abs(getScrollY() - pressedScrollY) > 20) {
			return super.handlePointerReleased(x, y);
		}
		if (touchPending) {
			touchPending = false;
			
			boolean eventProcessed = handlePointerScroll(x, y);
			if (!eventProcessed) {
				ScrollIndicator thumb = scrollIndicator;
				if (thumb != null) {
					eventProcessed = thumb.handlePointerReleased(x, y - yOffset);
				}
				int relX = x;
				if (thumb != null) {
					relX -= thumb.getOffsetX();
				}
				if (!eventProcessed && isInItemArea(relX - contentX, y - yOffset - contentY, focusedItem)) {
					eventProcessed = handleSelect(0, Canvas.FIRE);
				}
			}
			if (eventProcessed) {
					return true;
			}
		}
		
		return super.handlePointerReleased(x, y);
	}

	/**
	 * Removes the previous select command (Mark for type 2; otherwise ListScreen.selectCommand and
	 * any earlier custom command) and installs the new one as both the group's command and its
	 * default. Item commands are then routed back to this group.
	 */
	public void setSelectCommand(Command command) {
		if (choiceType == 2) {
			removeCommand(markCommand);
		} else {
			removeCommand(ListScreen.selectCommand);
			if (selectCommand != null) {
				removeCommand(selectCommand);
			}
		}
		addCommand(command);
		selectCommand = command;
		defaultCommand = command;

		itemCommandHandler = this;
	}

	/**
	 * Each time a style is set, a type 1 group without a scroll indicator gets
	 * ListScreen.selectCommand as its select command.
	 */
	public void setStyle(Style pref, boolean setStyle) {
		super.setStyle(pref, setStyle);
		if (choiceType != 2) {
			if (choiceType == 1) {
				if (scrollIndicator == null) {
					setSelectCommand(ListScreen.selectCommand);
				}
			}
		}
		itemCommandHandler = this;
		applyAttributes(pref, true);
	}

	/**
	 * Accepts commands only when their source is the group itself or one of its items.
	 */
	public void onCommand(Command command, Sprite source) {
		if (source == this || items.contains(source)) {
			handleCommand(command);
		}
	}

	/**
	 * Select, Mark or the custom select command select the focused child and return false for a
	 * popup, true otherwise. Unmark goes through setSelectedIndex with false, which changes
	 * nothing outside marking mode. Any other command goes to parentListener with this group as
	 * source. When nothing is focused, or there is no other listener, Container handles the
	 * command.
	 */
	protected boolean handleCommand(Command command) {
		if (command == ListScreen.selectCommand ||
			command == markCommand ||
			command == selectCommand)
		{
			if (focusedIndex != -1) {
				setSelectedIndex(focusedIndex, true);
				if (choiceType != 3) {
					notifyStateChanged();
				}
				return !popup;
			}
		} else if (command == unmarkCommand) {
			if (focusedIndex != -1) {
				setSelectedIndex(focusedIndex, false);
				if (choiceType != 3) {
					notifyStateChanged();
				}
				return true;
			}
		} else {
			if (parentListener != null && parentListener != this) {
				parentListener.onCommand(command, this);
				return true;
			}
		}
		
		return super.handleCommand(command);
	}

	public void setParentListener(ItemCommandHandler topListener) {
		parentListener = topListener;
	}
	
}
