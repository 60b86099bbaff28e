/*
 * Loads the splash mode and image from the JAD and the bundled resources. It also loads the
 * counters, the activated flag and the activation request from record 1 of the settings store.
 * save writes those four fields in the order the constructor reads them, and write keeps the data
 * in record 1 so both loaders can read it there.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * What the game keeps between runs, in one record, and the splash settings from the JAD.
 */
public final class Settings {

    /**
     * 1 shows the splash image before the intro and before each new game.
     */
    int splashMode;
    Image splashImage;
    int splashCount;
    int playCount;
    int activated;
    /**
     * The last activation request sent, empty before the first.
     */
    String activationCode = "";

    public Settings(QuizMachine_N60 midlet) {
        try {
            // A missing or non-numeric Splash-Mode throws, leaving splashMode 0 and no image.
            splashMode = Integer.parseInt(midlet.getAppProperty("Splash-Mode"));
            if (splashMode == 1)
                splashImage = Image.createImage("/splash.png");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            RecordStore store = RecordStore.openRecordStore("settings", true);
            // A new store has no record, so every field keeps its default: counters 0, not
            // activated, empty request.
            if (store.getNumRecords() > 0) {
                DataInputStream input = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                splashCount = input.readInt();
                playCount = input.readInt();
                activated = input.readInt();
                // The order must match save: three ints, then a modified-UTF-8 string.
                activationCode = input.readUTF();
            }
            store.closeRecordStore();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(bytes);
            output.writeInt(splashCount);
            output.writeInt(playCount);
            output.writeInt(activated);
            output.writeUTF(activationCode);
            // A failure is only printed; the values stay in memory but are not kept for the next
            // run.
            write("settings", bytes.toByteArray());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Keeps record as the only record of the named store.
     */
    static void write(String storeName, byte record[]) {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            // Replaces record 1 once it exists, else adds the first record, which gets ID 1 in a
            // new store.
            if (store.getNumRecords() > 0)
                store.setRecord(1, record, 0, record.length);
            else
                store.addRecord(record, 0, record.length);
            store.closeRecordStore();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
