/*
 * Holds one clipboard entry as a mutable, serializable record: a String id that serves as its
 * Identifiable key, the text content and a creation time.
 */
package com.jalnezo.widget.clipboard.data;

import androidx.annotation.Keep;

import java.io.Serializable;

import unnamed.Items;

@Keep
public class ClipboardItem implements Items.Identifiable<String>, Serializable
{
    public String id;
    public String content;
    public long createTime;

    public ClipboardItem()
    {

    }

    public String getContent()
    {
        return content;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public ClipboardItem setContent(String content)
    {
        this.content = content;
        return this;
    }

    public ClipboardItem setCreateTime(long createTime)
    {
        this.createTime = createTime;
        return this;
    }

    public ClipboardItem setId(String id)
    {
        this.id = id;
        return this;
    }

    /**
     * Sets only content, so id stays null and createTime zero until the chaining setters fill
     * them.
     */
    public ClipboardItem(String content)
    {
        this.content = content;
    }

    @Override
    public String getId()
    {
        return id;
    }
}
