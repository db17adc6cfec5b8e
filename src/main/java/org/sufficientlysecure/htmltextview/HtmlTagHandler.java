/*
 * Html.TagHandler that Html.fromHtml calls for each tag it does not handle itself, editing the
 * output while it is still being built. Opening ul, ol or dd pushes the tag on tagStack and saves
 * the current ol count on olIndexStack; closing pops both, so depth sets the indent and every list
 * counts from 1. A closing li styles the line it ends according to the innermost open list. Marker
 * spans for code and center are matched to their closes by findSpan through the SPAN_MARK_MARK
 * flag. One handler holds state across a whole document, so each fromHtml call needs a new
 * instance.
 */
package org.sufficientlysecure.htmltextview;

import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.TypefaceSpan;

import java.util.Vector;

import org.xml.sax.XMLReader;

/**
 * Handles tags that Html does not: ul, ol and dd nesting, li, code and center. Code and center
 * leave a zero-width marker when they open, and their closing tag swaps it for the real style
 * span.
 */
public class HtmlTagHandler implements Html.TagHandler {

    /**
     * Number of the last item in the innermost ol; set to 0 on each list open and restored on its
     * close.
     */
    private int olIndex = 0;
    /**
     * Open ul, ol and dd tags, innermost last; its size is the nesting depth used for indents.
     */
    private Vector<String> tagStack = new Vector<String>();
    /**
     * Saved olIndex for each enclosing list, kept parallel to tagStack.
     */
    private Vector<Integer> olIndexStack = new Vector<Integer>();

    /**
     *  找到对应标签的类似于index，在一定的范围内并且是最后一个
     */
    private Object findSpan(Editable text, Class kind) {
        // Returns null when no span of this kind exists, or when none carries the SPAN_MARK_MARK
        // flag set by openSpan. Scanning from the end picks the last matching entry in the
        // returned array.
        Object ret = null;
        Object[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0) {
            return ret;
        } else {
            for (int i = objs.length; i > 0; i--) {
                if (text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
                    ret = objs[i - 1];
                    break;
                }
            }
            return ret;
        }
    }

    /**
     *  添加列表对象的分割线
     */
    private void addListItem(Editable text) {
        // <li> 不在任何列表中时不处理
        if (this.tagStack.isEmpty()) {
            return;
        }
    	//判断是否 <ul> 或者 <ol>  在tagStack最后一个元素
        if (this.tagStack.lastElement().equals("ul")) {
            // The newline is appended first so the span set below ends after it and covers the
            // whole line.
            text.append("\n");
            //子弹
            String[] split = text.toString().split("\n");
            // split drops trailing empty strings, so the last element is the line just ended. The
            // -1 accounts for the appended newline. Example: "ab\ncd\n" has length 6, "cd" has
            // length 2, so pos = 6 - 2 - 1 = 3, the start of "cd".
            int pos = split.length - 1;
            pos = text.length() - split[pos].length() - 1;
            // Indent grows 15 per open list level; two nested lists give 30.
            text.setSpan(new BulletSpan(15 * this.tagStack.size()), pos,
                    text.length(), 0);
        } else if (this.tagStack.lastElement().equals("ol")) {
            // Numbering starts at 1 in each list and goes on in the outer list after a nested one closes.
            olIndex++;
            // Same line-start computation as the ul branch.
            text.append("\n");
            String[] split = text.toString().split("\n");
            int pos = split.length - 1;
            pos = text.length() - split[pos].length() - 1;
            // Inserting before pos pushes the line right, so the margin span set next also covers
            // the number.
            text.insert(pos, olIndex + ". ");
            // Example: two items a and b in an ol at depth 1 become "1. a\n" and "2. b\n", each
            // under a 15 pixel margin.
            text.setSpan(new LeadingMarginSpan.Standard(15 * this.tagStack.size()), pos,
                    text.length(), 0);
        }
    }


    /**
     * 关闭当前span
     */
    private void closeSpan(Editable output, Class kind, Object replace, boolean isAddNewLine) {
        Object obj = findSpan(output, kind);
        // where is the output length at the time the opening tag was seen.
        int where = output.getSpanStart(obj);
        int len = output.length();
        output.removeSpan(obj);
        // If nothing was written between open and close, the marker is removed and no style span
        // is set.
        if (where != len) {
            if (isAddNewLine) {
                // Center ends its own line so alignment applies to a whole paragraph. len is
                // bumped so the span includes that newline.
                output.append("\n");
                ++len;
            }
            // Exclusive on both ends, so later appended text does not inherit the style.
            output.setSpan(replace, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 以一个类似的下标加入到Editable中
     */
    private void openSpan(Editable output, Object mark) {
        int pos = output.length();
        // A zero-length SPAN_MARK_MARK span stays put when text is appended at its position, so it
        // keeps marking where the tag's content starts.
        output.setSpan(mark, pos, pos, Spannable.SPAN_MARK_MARK);
    }

    /**
     * 实现TagHandler接口，处理特殊的就坑爹标签。<br/>
     * 需要重写handleTag方法，处理需要处理的标签。<br/>
     * 如，处理ul,li,dd,center,一些code类显示的标签。<br/>
     * <br/>
     * handleTag参数:<br/>
     * opening：标签开始还是结束<br/>
     * tag：标签名称<br/>
     * output：包含拿到当前结束的所有内容<br/>
     * xmlReader： en...XMLReader<br/>
     */
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening) {
            if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")
                    || tag.equalsIgnoreCase("dd")) {
                // dd counts as a nesting level for indents but never styles an li of its own.
                this.tagStack.add(tag);
                this.olIndexStack.add(this.olIndex);
                // Counting restarts for the new list; the outer count waits on olIndexStack.
                this.olIndex = 0;
            }
            else if (tag.equalsIgnoreCase("code")) {
                openSpan(output, new CodeMark());
            } else if (tag.equalsIgnoreCase("center")) {
                openSpan(output, new CenterMark());
            }

        } else {
            if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")
                    || tag.equalsIgnoreCase("dd")) {
                // lastIndexOf removes the newest open tag of this name, even if a different list
                // tag opened after it.
                this.tagStack.remove(this.tagStack.lastIndexOf(tag));
                // Restores the outer count; example: after outer items 1 and 2 and a nested list,
                // the next outer item is numbered 3.
                this.olIndex = this.olIndexStack.remove(this.olIndexStack.size() - 1);
            } else if (tag.equalsIgnoreCase("li")) {
                // List items are handled on close, after their text is already in output.
                addListItem(output);
            } else if (tag.equalsIgnoreCase("code")) {
            	//关闭开始的标签
                closeSpan(output, CodeMark.class, new TypefaceSpan("monospace"), false);
            } else if (tag.equalsIgnoreCase("center")) {
                // true makes centred text end its own line, and that newline lies inside the
                // alignment span.
                closeSpan(output, CenterMark.class, new AlignmentSpan.Standard(
                        Layout.Alignment.ALIGN_CENTER), true);
            } 
        }
    }


}
