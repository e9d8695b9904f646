package com.zalsavel.realestate.activity;

/**
 * The detail screen's comments screen: the same screen as CommentsActivity under another name.
 */
public class BottomSheetActivity extends CommentsActivity {
}
