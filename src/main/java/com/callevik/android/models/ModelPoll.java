/*
 * Carries a poll as bound by Jackson: its schema map, ID, configuration, results, expiry
 * timestamp, vote total, stop flag and a ModelVote. Each field is mapped to an explicit JSON
 * property name, and the with* methods allow fluent setting while a poll is being built.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;

public class ModelPoll implements Serializable
{
    @JsonProperty("schema")
    private HashMap schema;

    @JsonProperty("pollId")
    private UUID pollId;

    @JsonProperty("config")
    private PollConfig config;

    /**
     * Declared as LinkedHashMap so result entries keep the order in which they were read, though
     * the getter returns it typed as a plain HashMap.
     */
    @JsonProperty("results")
    private LinkedHashMap<String, Object> results;

    /**
     * Bound from the JSON key ttl_timestamp; the field name differs from the wire name, so the
     * annotation must stay in step if either side is renamed.
     */
    @JsonProperty("ttl_timestamp")
    private Long tillTimestamp;

    @JsonProperty("totalVotes")
    private int totalVotes;

    @JsonProperty("stop")
    private boolean stopPoll;

    @JsonProperty("vote")
    private ModelVote vote;

    public ModelVote getVote()
    {
        return vote;
    }

    public void setVote(ModelVote vote)
    {
        this.vote = vote;
    }

    public int getTotalVotes()
    {
        return totalVotes;
    }

    public void setTotalVotes(int totalVotes)
    {
        this.totalVotes = totalVotes;
    }

    public boolean isStopPoll()
    {
        return stopPoll;
    }

    public void setStopPoll(boolean stopPoll)
    {
        this.stopPoll = stopPoll;
    }

    public HashMap getResults()
    {
        return results;
    }

    public void setResults(LinkedHashMap<String, Object> results)
    {
        this.results = results;
    }

    public Long getTillTimestamp()
    {
        return tillTimestamp;
    }

    public void setTillTimestamp(Long tillTimestamp)
    {
        this.tillTimestamp = tillTimestamp;
    }

    /**
     * Fixed so that Java-serialized polls still deserialize after compatible changes to the class.
     */
    private static final long serialVersionUID = 2351333219289239230L;

    /**
     * @return The pollId
     */
    @JsonProperty("pollId")
    public UUID getPollId()
    {
        return pollId;
    }

    /**
     * @param pollId The pollId
     */
    @JsonProperty("pollId")
    public void setPollId(UUID pollId)
    {
        this.pollId = pollId;
    }

    /**
     * Sets the ID and returns this so calls can be chained, for example new
     * ModelPoll().withPollId(id).withConfig(config).
     */
    public ModelPoll withPollId(UUID pollId)
    {
        this.pollId = pollId;
        return this;
    }

    @JsonProperty("schema")
    public HashMap getSchema()
    {
        return schema;
    }

    @JsonProperty("schema")
    public void setSchema(HashMap schema)
    {
        this.schema = schema;
    }

    /**
     * @return The config
     */
    @JsonProperty("config")
    public PollConfig getConfig()
    {
        return config;
    }

    /**
     * @param config The config
     */
    @JsonProperty("config")
    public void setConfig(PollConfig config)
    {
        this.config = config;
    }

    public ModelPoll withConfig(PollConfig config)
    {
        this.config = config;
        return this;
    }
}
