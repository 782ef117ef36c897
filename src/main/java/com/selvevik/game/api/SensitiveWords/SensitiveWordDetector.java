/*
 * Lazily creates one shared instance whose constructor builds the DFA from the cached word file,
 * then forwards each check to it. The file is read only on that first call, so words saved
 * afterwards are not seen.
 */
package com.selvevik.game.api.SensitiveWords;

import java.util.List;

public class SensitiveWordDetector {


    private static SensitiveWordDetector sensitiveWordDetectorApi;

    public static DFA dfa;

    private SensitiveWordDetector(){
        dfa = new DFA(GetProhibitWordsData.readSensitiveWords());
    }
    public static SensitiveWordDetector getInstance(){
        if(sensitiveWordDetectorApi==null){
            sensitiveWordDetectorApi = new SensitiveWordDetector();
        }
        return sensitiveWordDetectorApi;
    }

    public boolean isFilterText(String text){
        if(dfa.isFilterText(text)){
            return true;
        }
        return false;
    }

    public String filterText(String text,String symbol){
        return dfa.filterText(text,symbol);
    }

    public List<String> filterTextWords(String text){
        return dfa.isFilterTextString(text);
    }

}
