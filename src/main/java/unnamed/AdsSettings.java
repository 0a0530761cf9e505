package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the ad server's settings answer (masterdetail.php) and stores it. The answer is a <root>
 * element whose twenty child elements hold StartAdsStore's values in order: startValue01 to
 * startValue13, fullVersionMessage, then startValue15 to startValue20. Among them startValue04 is
 * the review cycle, 05-07 the feature flags, 09 the interstitial switch ("1" on), 17 the buy link
 * and 18 the free-apps link.
 */
final class AdsSettings extends DefaultHandler
{
    private Vector values = new Vector();
    private StringBuffer text = new StringBuffer();
    private int depth;

    void updateFromXml(String xml)
    {
        // Reset on each call so a second answer does not append to the first one's values.
        values.removeAllElements();
        depth = 0;
        try
        {
            SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), this);
        }
        catch(Exception e)
        {
            System.out.println("AdsSettings: " + e);
            return;
        }
        // Fewer than twenty children leave the stored settings as they were; children past the
        // twentieth are ignored.
        if(values.size() < 20)
            return;
        String[] v = new String[20];
        for(int i = 0; i < 20; i++)
            v[i] = (String) values.elementAt(i);
        StartAdsStore.saveStartAdsRecord(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9],
                v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17], v[18], v[19]);
        // Read back right after saving, so StartAdsStore's fields hold the values just saved.
        StartAdsStore.loadStartAdsRecord();
        // a valid answer came: the next start checks for an update
        AppState.writeUpgradeConnected(true);
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        depth++;
        // Text is cleared at each start tag, so a stored value is the text read since the last
        // start tag.
        text.setLength(0);
    }

    public void characters(char[] ch, int start, int length)
    {
        text.append(ch, start, length);
    }

    public void endElement(String uri, String localName, String qName)
    {
        // Only depth 2, the direct children of the root, becomes a value.
        if(depth == 2)
            values.addElement(text.toString());
        depth--;
    }
}
