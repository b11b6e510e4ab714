/*
 * A state built in code from its id and name rather than by Gson; as a Searchable it offers the
 * name as its title, and the id stays available through its getter.
 */
package brinoria.diya_library.pojo;

import brinoria.diya_library.search_dialog.core.Searchable;

/** One state of the address form's searchable state list. */
public class DiyaStatePojo implements Searchable {
    private String state_id;
    private String state_name;

    public DiyaStatePojo(String state_id, String state_name) {
        this.state_id = state_id;
        this.state_name = state_name;
    }

    public String getState_id() {
        return state_id;
    }

    public String getState_name() {
        return state_name;
    }

    @Override
    public String getTitle() {
        return state_name;
    }
}
