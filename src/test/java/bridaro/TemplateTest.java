/*
 * Round-trips the form through a template file with SaveTemplateHandler and LoadTemplateHandler,
 * checking that loading also stores the values in preferences. It also checks that a file holding
 * some other serialized object leaves the form untouched.
 */
package bridaro;

import static bridaro.FxTestSupport.freshPrefs;
import static bridaro.FxTestSupport.loadMain;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import bridaro.handlers.LoadTemplateHandler;
import bridaro.handlers.SaveTemplateHandler;
import bridaro.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class TemplateTest {

    @TempDir
    File folder;

    @Test
    public void savedTemplateRestoresTheFormAndPreferences() throws Exception {
        freshPrefs(folder);
        loadMain();
        // Text fields and a toggle are moved away from their defaults, so the round trip shows
        // both kinds being saved.
        GlobalContext.stemUrl.setText("https://mine.example/pages");
        GlobalContext.pageTitle.setText("Saved #HOST#");
        GlobalContext.head.setText("<style>saved</style>");
        GlobalContext.displayRoadMap.setSelected(false);
        File file = new File(folder, "a.outreach");
        SaveTemplateHandler.serialize(SaveTemplateHandler.formToTemplate(), file);

        // The form is emptied and the toggle flipped, so only the load can bring the saved values
        // back.
        GlobalContext.stemUrl.setText("");
        GlobalContext.pageTitle.setText("");
        GlobalContext.head.setText("");
        GlobalContext.displayRoadMap.setSelected(true);
        LoadTemplateHandler.deserialize(file);

        assertEquals("https://mine.example/pages", GlobalContext.stemUrl.getText());
        assertEquals("https://mine.example/pages", PrefsUtil.getStemUrl());
        assertEquals("Saved #HOST#", GlobalContext.pageTitle.getText());
        assertEquals("Saved #HOST#", PrefsUtil.getPageTitle());
        // The head value is checked in preferences only, not in the form.
        assertEquals("<style>saved</style>", PrefsUtil.getHead());
        assertFalse(GlobalContext.displayRoadMap.isSelected());
        assertFalse(PrefsUtil.getDisplayRoadmap());
    }

    @Test
    public void fileHoldingAnotherClassIsRefused() throws Exception {
        freshPrefs(folder);
        loadMain();
        GlobalContext.pageTitle.setText("Kept");
        File file = new File(folder, "other.outreach");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // A list is readable as an object but is not a template; deserialize must return
            // without throwing and without changing the form.
            out.writeObject(new ArrayList<>(List.of("x")));
        }

        LoadTemplateHandler.deserialize(file);

        assertEquals("Kept", GlobalContext.pageTitle.getText());
    }
}
