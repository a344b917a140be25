// Stand-in for the Smooch support-chat SDK (io.smooch), which no registry here serves. Its chat service
// can not be reached from here: the user profile is kept, and opening the conversation fails so that
// the app offers its support e-mail instead.
package io.smooch.core;

import java.util.HashMap;
import java.util.Map;

public class User {
    private static final User currentUser = new User();

    private String firstName = "";
    private String lastName = "";
    private final Map<String, Object> properties = new HashMap<>();

    public static User getCurrentUser() {
        return currentUser;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void addProperties(Map<String, Object> properties) {
        this.properties.putAll(properties);
    }
}
