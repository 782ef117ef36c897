package com.selvevik.game.api.SensitiveWords;

import java.util.HashMap;
import java.util.Map;

/**
 * One node of DFA's word trie: its children by character, and whether a word ends here.
 */
public class TrieNode {

    private final Map<Character, TrieNode> children = new HashMap<>();
    private boolean endOfWord;

    /**
     * Returns the child for c, creating it when there is none yet.
     */
    public TrieNode addChild(char c) {
        TrieNode child = children.get(c);
        if (child == null) {
            child = new TrieNode();
            children.put(c, child);
        }
        return child;
    }

    /**
     * The child for c, or null when no word continues with c here.
     */
    public TrieNode getChild(char c) {
        return children.get(c);
    }

    public boolean isEndOfWord() {
        return endOfWord;
    }

    public void setEndOfWord(boolean endOfWord) {
        this.endOfWord = endOfWord;
    }
}
