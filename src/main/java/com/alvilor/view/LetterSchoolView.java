/*
 * Replaces the index entries with A to Z and # in its constructor, so the inherited drawing and
 * hit testing split the bar into 27 rows instead of 28.
 */
package com.alvilor.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 学校列表右侧的字母索引条：A-Z、#（"#" 对应非字母开头的学校），其余同 LetterListView。
 */
public class LetterSchoolView extends LetterListView {

    public LetterSchoolView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    }
}
