package screen;

/**
 * A state of the profile screen's content.
 */
public class LoadingState extends ProfileViewState {
}
