/*
 * Turns the main menu state read from RemoteConfig into the app's own state code. create and
 * getMappedState read a fresh value on each call.
 */
package app.core;

public class CallStateMapper {

    public static CallStateMapper create() {
        return new CallStateMapper();
    }

    public int getMappedState() {
        int mainMenustate = RemoteConfig.getInstance().getMainMenuState();
        return mapState(mainMenustate);
    }

    /**
     * For example, 3 maps to 4 and 4 maps to 5. Values 1 and 2 stay the same, and every other
     * value gives 0.
     */
    private int mapState(int mainMenustate) {
        final int result;

        switch (mainMenustate) {
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            case 3:
                result = 4;
                break;
            case 4:
                result = 5;
                break;
            default:
                result = 0;
        }
        return result;
    }
}
