/*
 * Poll settings bound to JSON by Jackson: anonymity, whether votes may be updated, multiple
 * choice, immediate results and a ttl. All five fields are primitives, so none is ever null and
 * NON_NULL drops none of them. Setters and with... methods assign the same fields; the with...
 * forms return this for chaining, as in new PollConfig().withAnon(true).withTtl(60L).
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PollConfig  implements Serializable {

    @JsonProperty("anon")
    private boolean anon;
    @JsonProperty("updatable")
    private boolean updatable;
    @JsonProperty("multipleChoice")
    private boolean multipleChoice;
    @JsonProperty("immediateResults")
    private boolean immediateResults;
    @JsonProperty("ttl")
    private long ttl;

    /**
     * No args constructor for use in serialization
     * 
     */
    public PollConfig() {
    }

    /**
     * 
     * @return
     *     The anon
     */
    @JsonProperty("anon")
    public Boolean getAnon() {
        return anon;
    }

    /**
     * 
     * @param anon
     *     The anon
     */
    @JsonProperty("anon")
    public void setAnon(Boolean anon) {
        // The Boolean argument is unboxed into a primitive field, so passing null throws
        // NullPointerException.
        this.anon = anon;
    }

    /**
     * Returns the same instance, so a chain changes one object rather than copies.
     */
    public PollConfig withAnon(Boolean anon) {
        this.anon = anon;
        return this;
    }

    @JsonProperty("updatable")
    public boolean getUpdatable() {
        return updatable;
    }

    @JsonProperty("updatable")
    public void setUpdatable(boolean updatable) {
        this.updatable = updatable;
    }

    /**
     * Takes a boxed Boolean while setUpdatable takes a primitive; null here throws
     * NullPointerException on unboxing.
     */
    public PollConfig withUpdatable(Boolean updatable) {
        this.updatable = updatable;
        return this;
    }

    /**
     * 
     * @return
     *     The multipleChoice
     */
    @JsonProperty("multipleChoice")
    public boolean getMultipleChoice() {
        return multipleChoice;
    }

    /**
     * 
     * @param multipleChoice
     *     The multipleChoice
     */
    @JsonProperty("multipleChoice")
    public void setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
    }

    /**
     * 
     * @return
     *     The immediateResults
     */
    @JsonProperty("immediateResults")
    public boolean getImmediateResults() {
        return immediateResults;
    }

    /**
     * 
     * @param immediateResults
     *     The immediateResults
     */
    @JsonProperty("immediateResults")
    public void setImmediateResults(boolean immediateResults) {
        this.immediateResults = immediateResults;
    }

    public PollConfig withImmediateResults(boolean immediateResults) {
        this.immediateResults = immediateResults;
        return this;
    }

    /**
     * 
     * @return
     *     The ttl
     */
    @JsonProperty("ttl")
    public Long getTtl() {
        return ttl;
    }

    /**
     * 
     * @param ttl
     *     The ttl
     */
    @JsonProperty("ttl")
    public void setTtl(Long ttl) {
        // Unboxes into the primitive field; null throws NullPointerException, and getTtl never
        // returns null.
        this.ttl = ttl;
    }

    public PollConfig withTtl(Long ttl) {
        this.ttl = ttl;
        return this;
    }

}
