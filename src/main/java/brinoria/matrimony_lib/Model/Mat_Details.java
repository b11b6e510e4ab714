package brinoria.matrimony_lib.Model;

public class Mat_Details {

    public String json_array;

    public String getJson_array() {
        return json_array;
    }
}
