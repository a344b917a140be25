package screen;

/**
 * What the profile screen's content shows; ProfileViewController posts it to its state stream.
 */
public abstract class ProfileViewState {
}
