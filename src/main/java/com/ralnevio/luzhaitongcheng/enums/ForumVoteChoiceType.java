package com.ralnevio.luzhaitongcheng.enums;

/**
 * 投票选择方式, value is the vote_type the server sends (0 单选).
 */
public enum ForumVoteChoiceType {

    SINGLE(0, "单选"),;

    private int value;

    private String label;

    ForumVoteChoiceType(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

}
