/*
 * Handles a finished token task: on success it forwards the token to the handler's listener and
 * returns true; on failure it returns false without notifying the listener.
 */
package unnamed;

public final class TokenConsumer implements ValueConsumer {

    public final TokenHandler handler;

    public TokenConsumer(TokenHandler handler) {
        this.handler = handler;
    }

    @Override
    public Object consume(TokenReader reader) {
        TokenHandler handler = this.handler;
        boolean completed;
        if (reader.isSuccessful()) {
            TokenResult result = (TokenResult) reader.getResult();
            result.getToken();
            handler.listener.onToken(result.getToken());
            completed = true;
        } else {
            reader.getException();
            completed = false;
        }
        // The boolean is returned boxed as the Object result.
        return completed;
    }
}
