/*
 * Filters text against a word list held in a character trie that the constructor builds once. All
 * three scans share one pattern: from each start position they walk the trie character by
 * character, stop at the first node marked as a word end, and resume just after it. A position
 * where no word starts advances by one. Matches are therefore the shortest listed word at each
 * start and never overlap.
 */
package com.selvevik.game.api.SensitiveWords;

import java.util.ArrayList;
import java.util.List;

public class DFA {
    /**
     * Used only as the constructor's input; the trie is built once, so later changes to this list
     * do not affect matching.
     */
    private List<String> sensitiveWords;
    private TrieNode root;

    public DFA(List<String> sensitiveWords) {
        this.sensitiveWords = sensitiveWords;
        this.root = buildTrie();
    }

    /**
     * Each word becomes a path of nodes from the root, one per character, and the node reached at
     * its last character is marked as a word end.
     */
    private TrieNode buildTrie() {
        TrieNode root = new TrieNode();
        for (String word : sensitiveWords) {
            TrieNode node = root;
            for (char c : word.toCharArray()) {
                node = node.addChild(c);
            }
            node.setEndOfWord(true);
        }
        return root;
    }

    public String filterText(String text,String symbol) {
        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            TrieNode node = root;
            // j scans ahead from i; i moves only past a match or, when nothing matches, by one
            // character.
            int j = i;
            boolean foundSensitiveWord = false;
            while (j < text.length()) {
                char c = text.charAt(j);
                node = node.getChild(c);
                if (node == null) {
                    break;
                }
                if (node.isEndOfWord()) {
                    foundSensitiveWord = true;
                    // each matched word is replaced by a single symbol
                    if(symbol.isEmpty()||symbol.equals(" ")||symbol.equals("*")){
                        result.append("*");
                    }else{
                        result.append(symbol);
                    }
                    // Skips past the matched word. Example: with words ab and abc, text xabcd and
                    // symbol # gives x#cd, because ab ends before abc is reached.
                    i = j + 1;
                    break;
                }
                j++;
            }
            // No word starts at i, so that one character is copied unchanged.
            if (!foundSensitiveWord) {
                result.append(text.charAt(i));
                i++;
            }
        }
        return result.toString();
    }

    public boolean isFilterText(String text) {
        StringBuilder result = new StringBuilder();
        StringBuilder mgResult = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            TrieNode node = root;
            int j = i;
            boolean foundSensitiveWord = false;
            while (j < text.length()) {
                char c = text.charAt(j);
                node = node.getChild(c);
                if (node == null) {
                    break;
                }
                // Returns on the first match found scanning left to right; false comes only after
                // every start position has been tried.
                if (node.isEndOfWord()) {
                    i = j + 1;
                    if (i < text.length()) {
                        mgResult.append(text.charAt(i));
                    }
                    return true;
                }
                j++;
            }
            if (!foundSensitiveWord) {
                result.append(text.charAt(i));
                i++;
            }
        }

        return false;
    }

    /**
     * Returns each matched substring in text order, once per occurrence, so a word that appears
     * twice is listed twice; with words ab and abc, xabcd yields [ab].
     */
    public List<String> isFilterTextString(String text) {
        List<String> matchedWords = new ArrayList<>();
        StringBuilder mgResult = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            TrieNode node = root;
            boolean foundSensitiveWord = false;
            for (int j = i; j < text.length(); j++) {
                char c = text.charAt(j);
                node = node.getChild(c);
                if (node == null) {
                    break;
                }
                if (node.isEndOfWord()) {
                    foundSensitiveWord = true;
                    String matchedWord = text.substring(i, j + 1);
                    matchedWords.add(matchedWord);
                    mgResult.append("*" + matchedWord + "*");
                    i = j + 1;
                    break;
                }
            }
            if (!foundSensitiveWord) {
                mgResult.append(text.charAt(i));
                i++;
            }
        }
        return matchedWords;
    }

}
