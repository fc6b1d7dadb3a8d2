package com.callevik.android;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shapes of a contact card shared in a chat (a CONTACT chat's text is a list of these).
 */
public class ContactHelper {

    /**
     * A shared contact: names, phone numbers, e-mail addresses and postal addresses.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ModelContactPhone implements Serializable {

        private String firstName;
        private String lastName;
        private ArrayList<ContactValue> phoneList = new ArrayList<>();
        private ArrayList<ContactValue> emailList = new ArrayList<>();
        private ArrayList<ContactAddress> addressList = new ArrayList<>();

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public ArrayList<ContactValue> getPhoneList() {
            return phoneList;
        }

        public ArrayList<ContactValue> getEmailList() {
            return emailList;
        }

        public ArrayList<ContactAddress> getAddressList() {
            return addressList;
        }
    }

    /**
     * A phone number or e-mail address with its type.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ContactValue implements Serializable {

        private String type1;
        private String value;

        public String getType1() {
            return type1;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A postal address with its label.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ContactAddress implements Serializable {

        private String label;
        private String street;
        private String city;
        private String region;
        private String country;

        public String getLabel() {
            return label;
        }

        public String getStreet() {
            return street;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public String getCountry() {
            return country;
        }
    }
}
