package org.sufficientlysecure.htmltextview;

/**
 * code 开始处的标记
 */
class CodeMark {
}
