# Stand-in for the banner API (an ad service, not rebuilt): on 127.0.0.1:8080 it answers
# GET /api/banners with two banners and serves their images, top.png and bottom.png, from this folder.
import http.server, json, os

HERE = os.path.dirname(os.path.abspath(__file__))
BANNERS = json.dumps([{"bnr_url": "https://example.com/" + name, "bnr_image": "http://127.0.0.1:8080/%s.png" % name}
                      for name in ("top", "bottom")]).encode()


class Banners(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path == "/api/banners":
            body = BANNERS
        elif self.path in ("/top.png", "/bottom.png"):
            body = open(HERE + self.path, "rb").read()
        else:
            return self.send_error(404)
        self.send_response(200)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


http.server.HTTPServer(("127.0.0.1", 8080), Banners).serve_forever()
