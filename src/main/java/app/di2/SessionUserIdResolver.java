package app.di2;

/**
 * Resolver for session user ID.
 */
public abstract class SessionUserIdResolver {
    /**
     * Resolves the user ID from the session.
     *
     * @return User ID string, or "<unauthorized>" when there is none
     */
    public static final String resolveUserId(AuthViewModelState authViewModelState) {
        return getUserId(authViewModelState);
    }

    /**
     * A missing session and a session with a null user id both yield "<unauthorized>", so the
     * result is never null.
     */
    private static final String getUserId(AuthViewModelState state) {
        UserAuth userAuth = state.getSession();
        String userId = userAuth != null ? userAuth.getAccessToken() : null;
        return userId == null ? "<unauthorized>" : userId;
    }
}
