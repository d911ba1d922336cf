package config;

/**
 * A count that can change in place, such as how many entries use a modem.
 */
public class NewInteger {
    int value;

    public NewInteger(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public void inc() {
        value++;
    }

    public void dec() {
        value--;
    }
}
