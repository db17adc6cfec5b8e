package org.sufficientlysecure.htmltextview;

/**
 * center 开始处的标记
 */
class CenterMark {
}
