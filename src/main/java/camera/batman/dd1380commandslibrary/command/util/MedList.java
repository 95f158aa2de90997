/*
 * Loads a medication list from a CSV stream on a background thread and answers lookups by name or
 * by number. The constructor starts the load, and every accessor first waits for that thread to
 * finish, so callers never have to join it themselves. The loader fills two structures from the
 * same rows: a name list in file order and a map from name to number.
 */
package camera.batman.dd1380commandslibrary.command.util;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class MedList {

    private InputStream inputStream;
    private Map<String, Short> nameMap=null;
    private List<String> nameList=null;
    private Context context;
    private Thread loadThread;

    /**
     * Skips the first line as a header, then splits each row on commas, taking column 0 as the
     * short number and column 1 as the name. A repeated name is added to the list again, but the
     * map keeps only its last number. Closing the Scanner in finally also closes the stream.
     */
    Runnable medListLoadRunnable = new Runnable() {
        @Override
        public void run() {
            nameMap = new HashMap<>();
            nameList = new ArrayList<>();
            Scanner in = new Scanner(inputStream);
            try {
            //eat headers
            in.nextLine();
            while (in.hasNextLine()) {
                String aLine[]=in.nextLine().split(",");
                nameList.add(aLine[1]);
                nameMap.put(aLine[1],Short.parseShort(aLine[0]));
            }
            } finally {
                in.close();
            }
        }
    };
    /**
     * With a null stream no thread starts, so both collections stay null and getNameList and
     * getNameMap return null.
     */
    public MedList(Context context,InputStream inputStream){
        this.context=context;
        this.inputStream = inputStream;
        //load the map
        if(inputStream!=null){
            //do the loading in background to avoid freeze
            Thread t=new Thread(medListLoadRunnable);
            loadThread=t;
            t.start();
        }
    }

    /**
     * Joining the load thread makes its writes visible to the caller. If the wait is interrupted,
     * the interrupt flag is restored and the method returns early, so callers may then see null or
     * partly filled collections.
     */
    private void awaitLoad() {
        Thread t = loadThread;
        if (t != null) {
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public List<String> getNameList() {
        awaitLoad();
        return nameList;
    }

    public Map<String, Short> getNameMap() {
        awaitLoad();
        return nameMap;
    }
    public Short getNumberFromName(String name){
        awaitLoad();
        if(nameMap!=null && nameMap.containsKey(name)){
            return nameMap.get(name);
        }
        // Short.MAX_VALUE marks a name that was not found, and getNameFromNumber turns it back
        // into "UNKNOWN".
        return Short.MAX_VALUE;
    }
    public String getNameFromNumber(Short number){
        awaitLoad();
        if(number==Short.MAX_VALUE){
            return "UNKNOWN";
        }
        // The number is used as a position in nameList, not looked up in nameMap, so 0 returns the
        // name from the first row after the header.
        return nameList.get(number);
    }
}
