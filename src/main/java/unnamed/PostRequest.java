/*
 * BaseRequest fixed to the POST method; the other arguments pass through unchanged.
 */
package unnamed;

public class PostRequest extends BaseRequest {

  public PostRequest(String host, String json, RequestHandler callback, String contentType) {
      super(host, json, callback, RequestMethod.POST, contentType);
  }
}
