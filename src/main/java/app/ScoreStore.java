package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Reads back the high scores that HighScoreCanvas.saveScore writes: one record per entry, the
 * name (writeUTF) followed by the score (writeInt).
 */
final class ScoreStore {

    /**
     * Must match the store HighScoreCanvas.saveScore writes to, or load finds no records.
     */
    String storeName = "Score_DB_Easy_#&&22";
    String[] names = new String[0];
    int[] scores = new int[0];

    /**
     * Reads every record of the store into names and scores, highest score first. No store or no
     * records leaves both arrays empty.
     */
    final void load() {
        Vector entryNames = new Vector();
        Vector entryScores = new Vector();
        try {
            // false: a missing store throws here, and the catch leaves both lists empty.
            RecordStore recordStore = RecordStore.openRecordStore(storeName, false);
            RecordEnumeration records = recordStore.enumerateRecords(null, null, false);
            while (records.hasNextElement()) {
                // A record that does not parse as writeUTF then writeInt throws; entries read
                // before it are kept, later ones are skipped.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(records.nextRecord()));
                String name = in.readUTF();
                int score = in.readInt();
                in.close();
                // Inserted after every score at least as high, so the lists stay sorted.
                int position = 0;
                // Example: with 900 and 700 stored, 800 goes to position 1; an equal score lands
                // after the one already there.
                while (position < entryScores.size()
                        && ((Integer) entryScores.elementAt(position)).intValue() >= score) {
                    position++;
                }
                entryNames.insertElementAt(name, position);
                entryScores.insertElementAt(new Integer(score), position);
            }
            records.destroy();
            recordStore.closeRecordStore();
        } catch (Exception e) {
            System.out.println("No scores read from " + storeName + " " + e);
        }
        // Built after the catch, so a failed read still yields arrays holding exactly the entries
        // gathered.
        names = new String[entryNames.size()];
        entryNames.copyInto(names);
        scores = new int[entryScores.size()];
        for (int i = 0; i < scores.length; i++) {
            scores[i] = ((Integer) entryScores.elementAt(i)).intValue();
        }
    }
}
