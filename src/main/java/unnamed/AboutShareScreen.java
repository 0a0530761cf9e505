/*
 * Builds the about and share screens. The constructor loads the logo and three icon images and
 * formats two about texts. onInfoItemSelected then shows a product or company form, and
 * showShareForm shows a share form. Each form's image items carry a default item command.
 * commandAction(Command, Item) matches that command's label and opens a web page through a
 * platform request; the share variants append StoreContent.contentId. Form-level Back commands
 * reach mainMidlet.goBack() through commandAction(Command, Displayable). infoForm, backCommand and
 * openCommand are replaced on every showInfoForm call.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

final class AboutShareScreen implements CommandListener,
		ItemCommandListener {

	private MainMidlet mainMidlet;

	/**
	 * Static, so every instance shares one logo and each constructor call reassigns it.
	 */
	private static Image logoImage;
	private String websiteUrl = "www.sampleapps.example";
	private Image facebookIcon, twitterIcon, googlePlusIcon;
	private String aboutProductText = "";
	private String aboutCompanyText = "";
	private Form infoForm, shareForm;

	private Command backCommand;
	private Command openCommand;

	public AboutShareScreen(MainMidlet midlet) {

		try {
			mainMidlet = midlet;

			// If any of these four loads throws, control jumps to the outer catch. That skips the
			// remaining loads and the text setup, so later icons stay null and both about texts
			// stay empty.
			logoImage = Image.createImage("/newMigitalEngine/migitallogo.png");
			facebookIcon = Image.createImage("/newMigitalEngine/fb.png");
			googlePlusIcon = Image
					.createImage("/newMigitalEngine/google-plus.png");
			twitterIcon = Image.createImage("/newMigitalEngine/twitter.png");
			if (logoImage == null) {
				logoImage = Image.createImage(109, 38);
			}
			// Failures while building the texts are ignored, leaving each text as it was at the
			// moment of failure.
			try {
				// "~" marks line breaks. The text is split on it and rejoined with newlines by
				// joinLines.
				aboutProductText = MainMidlet.productName + " "
						+ "~ Licensed Version " + MainMidlet.appVersion
						+ " ~ Sample Apps Pvt. Ltd. ~ "
						+ " " + "~ copyright(c)2006-2013 ~ All Rights Reserved ~ ";

				String productLines[] = MainMidlet.split(
						aboutProductText, "~");
				aboutProductText = joinLines(productLines);

				// "!" plays the same line-break role here that "~" plays for the product text.
				aboutCompanyText = "Sample Apps Pvt. Ltd. ! Email: info@sampleapps.example ! Sales: sales@sampleapps.example !  Support: support@sampleapps.example !  ! Phone: +00-000-0000000 ! " +
						  "Fax: +00-000-0000001 !  copyright(c)2006-2013 " +
						  "! All Rights Reserved ! ";
				String companyLines[] = MainMidlet.split(aboutCompanyText,
						"!");
				aboutCompanyText = joinLines(companyLines);
			} catch (Exception t) {
			}

		} catch (Exception e) {
			System.out.println("Inside the about catch ====   " + e);
		}
	}

	// for share
	public final void showShareForm() {
		// A new Form and new items are built on every call. The "...Share" labels of the default
		// commands are what commandAction(Command, Item) matches.
		shareForm = new Form("Share");
		Item facebookItem = new ImageItem("Facebook", facebookIcon,
				Item.LAYOUT_CENTER, null, Item.HYPERLINK);
		facebookItem.setDefaultCommand(new Command("FacebookShare",
				Command.ITEM, 1));
		facebookItem.setItemCommandListener(this);

		Item twitterItem = new ImageItem("Twitter", twitterIcon,
				Item.LAYOUT_CENTER, null, Item.HYPERLINK);
		twitterItem.setDefaultCommand(new Command("TwitterShare",
				Command.ITEM, 1));
		twitterItem.setItemCommandListener(this);
		Item googleItem = new ImageItem("Google+", googlePlusIcon,
				Item.LAYOUT_CENTER, null, Item.HYPERLINK);
		googleItem.setDefaultCommand(new Command("Google+Share",
				Command.ITEM, 1));
		googleItem.setItemCommandListener(this);

		// This Back command is not backCommand, so commandAction(Command, Displayable) reaches
		// goBack through its label test.
		shareForm.addCommand(new Command("Back", Command.BACK, 1));
		shareForm.append(facebookItem);
		shareForm.append(twitterItem);
		shareForm.append(googleItem);
		shareForm.setCommandListener(this);
		mainMidlet.showScreen(shareForm);
	}
	
	
	

	/**
	 * Appends a newline after every entry, including the last. For example, {"a", "b"} gives
	 * "a\nb\n", and an empty array gives "".
	 */
	static String joinLines(String[] lines) {
		String joinedLines = "";
		for (int i = 0; i < lines.length; i++) {
			joinedLines += lines[i] + '\n';
		}
		return joinedLines;
	}

	/**
	 * Dispatches on the command label. "Facebook", "Twitter" and "Google+" come from the info
	 * form's items and open profile pages. The three "...Share" labels come from the share form
	 * and pass a store content link ending in StoreContent.contentId. Any other label does
	 * nothing.
	 */
	public final void commandAction(Command c, Item item) {
		if (c.getLabel() == "Facebook") {
			openUrl("https://www.facebook.com/SampleApps");

		} else if (c.getLabel() == "Twitter") {
			openUrl("https://twitter.com/sampleapps");

		} else if (c.getLabel() == "Google+") {
			openUrl("https://plus.google.com/100000000000000000000/posts");

		} else if (c.getLabel() == "FacebookShare") {
			openUrl("http://www.facebook.com/sharer/sharer.php?u=http://store.ovi.com/content/"
					+ StoreContent.contentId);

		} else if (c.getLabel() == "TwitterShare") {
			openUrl("http://twitter.com/home?status=http://store.ovi.com/content/"
					+ StoreContent.contentId);

		} else if (c.getLabel() == "Google+Share") {
			openUrl("https://plus.google.com/share?url=http://store.ovi.com/content/"
					+ StoreContent.contentId);
		}
	}

	/**
	 * Goes through AdManager.midlet rather than mainMidlet. A ConnectionNotFoundException is only
	 * printed.
	 */
	private static void openUrl(String uri) {
		try {
			AdManager.midlet.platformRequest(uri);
		} catch (ConnectionNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Both branches go back. The first matches the info form's backCommand by identity; the second
	 * matches any other command labelled "Back", such as the share form's.
	 */
	public final void commandAction(Command c, Displayable s) {

		System.out.println("command :--- " + c);
		// backCommand is null until showInfoForm has run, so before that only the label test can
		// match.
		if (c == backCommand) {

			try {
				mainMidlet.goBack();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		else if (c.getLabel().equals("Back")) {

			mainMidlet.goBack();
		}

	}

	/**
	 * Both forms show the given text, the website and three BUTTON-style image items. Only a form
	 * named exactly "About Company" also gets the logo first.
	 */
	private void showInfoForm(final String name, final String infoContent) {
		infoForm = new Form(name);
		backCommand = new Command("Back", Command.BACK, 0);
		openCommand = new Command("Open", Command.BACK, 1);

		infoForm.addCommand(backCommand);
		if (name.equals("About Company")) {
			infoForm.append(logoImage);
		}

		Item facebookItem = new ImageItem("Facebook", facebookIcon,
				Item.LAYOUT_DEFAULT, null, Item.BUTTON);
		facebookItem.setDefaultCommand(new Command("Facebook", Command.ITEM,
				1));
		facebookItem.setItemCommandListener(this);

		Item twitterItem = new ImageItem("Twitter", twitterIcon,
				Item.LAYOUT_DEFAULT, null, Item.BUTTON);
		twitterItem.setDefaultCommand(new Command("Twitter", Command.ITEM, 1));
		twitterItem.setItemCommandListener(this);
		Item googleItem = new ImageItem("Google+", googlePlusIcon,
				Item.LAYOUT_DEFAULT, null, Item.BUTTON);
		googleItem.setDefaultCommand(new Command("Google+", Command.ITEM, 1));
		googleItem.setItemCommandListener(this);

		infoForm.append("\n" + infoContent);
		infoForm.append(websiteUrl);
		infoForm.append("\n" + "If you like this app,show us love" + "\n");
		infoForm.append(facebookItem);
		infoForm.append(twitterItem);
		infoForm.append(googleItem);
		infoForm.setCommandListener(this);
		mainMidlet.showScreen(infoForm);
	}

	/**
	 * Index 0 shows the product text and 1 the company text; any other index does nothing.
	 */
	protected final void onInfoItemSelected(final int index) {
		if (index == 0) {
			showInfoForm("About Product", aboutProductText);
		} else if (index == 1) {
			showInfoForm("About Company", aboutCompanyText);

		}
	}

}
