package com.callevik.android.models;

/**
 * A child form schema linked to a case, with the form's name and the number of answers to it.
 */
public class RelatedLink {

    private String name;
    private FormSchemaIdentifier formSchemaIdentifier;
    private int count;

    public RelatedLink() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FormSchemaIdentifier getFormSchemaIdentifier() {
        return formSchemaIdentifier;
    }

    public void setFormSchemaIdentifier(FormSchemaIdentifier formSchemaIdentifier) {
        this.formSchemaIdentifier = formSchemaIdentifier;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
