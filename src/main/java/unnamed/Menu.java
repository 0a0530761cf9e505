/*
 * Shows a list of three about entries with a Back command, and Back goes through the engine's
 * goBack. Choosing an entry starts a StringDispatchTask on a new thread with the entry's label,
 * and show maps such a label to an about item or the share form.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The about menu that ABOUT opens: About Product, About Company and Share.
 */
final class Menu extends List implements CommandListener
{
    private MainMidlet engine;
    AboutShareScreen aboutScreen;
    Command backCommand = new Command("Back", Command.BACK, 1);

    Menu(MainMidlet engine)
    {
        super("About", List.IMPLICIT);
        this.engine = engine;
        aboutScreen = new AboutShareScreen(engine);
        append("About Product", null);
        append("About Company", null);
        append("Share", null);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d)
    {
        // In an IMPLICIT list, choosing an entry arrives as a select command, so any command other
        // than Back is taken as a choice of the highlighted entry.
        if(c == backCommand)
            engine.goBack();
        else
            new Thread(new StringDispatchTask(engine, this, getString(getSelectedIndex()))).start();
    }

    final void show(String label)
    {
        // Matching is by text, so these strings must equal those appended in the constructor; an
        // unknown label does nothing.
        if(label.equals("About Product"))
            aboutScreen.onInfoItemSelected(0);
        else if(label.equals("About Company"))
            aboutScreen.onInfoItemSelected(1);
        else if(label.equals("Share"))
            aboutScreen.showShareForm();
    }
}
