/*
 * EditText whose input filter strips a fixed set of characters from typed or pasted text: a list
 * of single-char symbols, plus any UTF-16 pair that starts with one of two high surrogates. Every
 * constructor calls initFilters. It installs that filter first and, when XML sets
 * android:maxLength, a LengthFilter after it. The length limit therefore counts only the
 * characters that survive stripping.
 */
package com.h4399.gamebox.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

public class ContainsEmojiEditText extends EditText {  
	/**
	 * -1 means no limit; it is set only from the XML attribute during construction.
	 */
	int maxLength = -1;
    public ContainsEmojiEditText(Context context) {  
        super(context);  
        initFilters(null);
    }  
  
    public ContainsEmojiEditText(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        // 直接忽略所有输入的emoji表情  
        initFilters(attrs);
    }
  
    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        // 直接忽略所有输入的emoji表情  
        initFilters(attrs);
    }  
    
    private void initFilters(AttributeSet attrs){
    	 if(attrs!=null){
    		 // Read by hand because setFilters below replaces the whole filter array, including
    		 // any LengthFilter the framework built from this same attribute.
    		 maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1);
    	 }
        InputFilter emojiFilter = new InputFilter() {  
  
            @Override  
            public CharSequence filter(CharSequence source, int start,  
                    int end, android.text.Spanned dest, int dstart, int dend) {  
                StringBuffer buffer = new StringBuffer();
                // Example: the source a, U+D83D, U+DE00, b becomes ab, because the i++ in the
                // match branch also skips the low surrogate.
                for( int i = start;i<end;i++){
                	char codePoint = source.charAt(i);
                	 // The first two values are UTF-16 high surrogates. A matching high surrogate is
                	 // dropped along with the char after it.
                	 if (
                		codePoint == '\uD83C' ||
                        codePoint == '\uD83D' || 
                        codePoint == '\u274C' || 
                        codePoint == '\u2615' || 
                        codePoint == '\u26BD' || 
                        codePoint == '\u2753' || 
                        codePoint == '\u2728' ||
                        codePoint == '\u2B50' ||
                        codePoint == '\u26A1' ||
                        codePoint == '\u2601' ||
                        codePoint == '\u2B55' ||
                        codePoint == '\u26C4'
                		) {
                        // After a high surrogate skip the next char as well; it is the low half
                        // of the pair.
                        if (codePoint == '\uD83C' || codePoint == '\uD83D') {
                            i++;
                        }
                    }else{
                    	buffer.append(codePoint);
                    }
                }
                CharSequence spanned = null;
                // Spans are copied only when nothing was removed, since only then do offsets in
                // the new text match the source. After any removal, plain text is returned and the
                // spans are lost. Returning the new text rather than null makes it replace the
                // inserted range.
                if (source instanceof Spanned && buffer.length() == end - start) {//需要处理字符过滤后的Span
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    spanned = sp;
                } else {
                	spanned = buffer;
                }
                return spanned;
            }
        };
        // Filters run in array order, so the LengthFilter measures the already-stripped text. A
        // maxLength of 0 or less installs no limit.
        if(maxLength>0){
        	setFilters(new InputFilter[] { emojiFilter,new InputFilter.LengthFilter(maxLength) });   
        }else{
        	setFilters(new InputFilter[] { emojiFilter});  
        }
    }
}
