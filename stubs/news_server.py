# Stand-in for the news portal's servers (news.example, www.dailynews.example, push.newsportal.example): mobile API, comments, push registration, images.
import json
import os
import struct
import sys
import zlib
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "news.json"), encoding="utf-8"))
ITEMS = {it["content_id"]: it for it in DATA["items"]}
INTERNAL = ("tags", "featured", "age_hours", "comments", "description", "attachments")
REQUESTS = []
REG_IDS = []


def png(width, height, rgb):
	def chunk(kind, data):
		return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
	raw = b"".join(b"\x00" + bytes(rgb) * width for _ in range(height))
	return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
		+ chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


PLACEHOLDER = png(40, 30, (170, 180, 190))


def timestamp(age_hours):
	return (datetime.now() - timedelta(hours=age_hours)).strftime("%Y-%m-%d %H:%M:%S")


def list_item(it):
	out = {k: v for k, v in it.items() if k not in INTERNAL}
	out["comment_count"] = str(len(it["comments"]))
	out["published_time"] = out["modified_time"] = timestamp(it["age_hours"])
	return out


def detail(it):
	out = list_item(it)
	out["description"] = it["description"]
	out["attachments"] = {str(n): a for n, a in enumerate(it["attachments"])} if it["attachments"] else []
	return out


def matches(it, q):
	if q.get("content_types") and it["content_type"] != q["content_types"]:
		return False
	if q.get("special_filter") and not it.get(q["special_filter"]):
		return False
	if q.get("content_tags") and q["content_tags"] not in it["tags"]:
		return False
	if q.get("archive_time") and timestamp(it["age_hours"])[:10] != q["archive_time"]:
		return False
	return True


def contents(q):
	if "content_id" in q:
		it = ITEMS.get(q["content_id"])
		return (200, detail(it)) if it else (404, {"error": "no such content"})
	found = sorted((it for it in DATA["items"] if matches(it, q)), key=lambda it: it["age_hours"])
	start, limit = int(q.get("start") or 0), int(q.get("limit") or 10)
	return 200, {"total": str(len(found)), "contents": [list_item(it) for it in found[start:start + limit]]}


def comments(q):
	it = ITEMS.get(q.get("content_id", ""))
	out = {}
	for c in it["comments"] if it else []:
		out[c["comment_id"]] = {"comment_id": c["comment_id"], "parent": c["parent"],
			"label_depth": "0" if c["parent"] == "0" else "1", "commenter_name": c["commenter_name"],
			"commenter_image": "//www.dailynews.example/img/u1.png", "comment": c["comment"],
			"create_time": timestamp(c["age_hours"]), "comment_status": "1", "like_count": c["like_count"],
			"dislike_count": c["dislike_count"], "like_me": "0", "dislike_me": "0", "device": c["device"],
			"content_id": it["content_id"]}
	return 200, out or []


class Handler(BaseHTTPRequestHandler):
	def do_GET(self):
		self.handle_request(b"")

	def do_POST(self):
		self.handle_request(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

	def handle_request(self, body):
		host = (self.headers.get("Host") or "").split(":")[0]
		url = urlsplit(self.path)
		q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
		path = url.path
		if path != "/__requests":
			REQUESTS.append("%s %s %s" % (self.command, host, self.path))
		if path == "/api/mobile_api/get_pages":
			self.send_json(200, {p["id"]: p for p in DATA["pages"]})
		elif path == "/api/mobile_api/get_contents":
			self.send_json(*contents(q))
		elif path.rstrip("/") == "/api/comments/get_comments_json":
			self.send_json(*comments(q))
		elif path == "/droid/receivetoken.php":
			form = {k: v[0] for k, v in parse_qs(body.decode("utf-8", "replace")).items()}
			reg_id = q.get("regId") or form.get("regId")
			if reg_id:
				REG_IDS.append(reg_id)
				self.send_body(200, "text/plain; charset=utf-8", b"OK")
			elif self.command == "GET":
				self.send_body(200, "text/plain; charset=utf-8", "".join(r + "\n" for r in REG_IDS).encode())
			else:
				self.send_body(400, "text/plain; charset=utf-8", b"regId missing")
		elif path == "/__requests":
			self.send_body(200, "text/plain; charset=utf-8", "".join(r + "\n" for r in REQUESTS).encode())
		else:
			self.send_body(200, "image/png", PLACEHOLDER)

	def send_json(self, status, obj):
		self.send_body(status, "application/json; charset=utf-8", json.dumps(obj).encode("ascii"))

	def send_body(self, status, content_type, data):
		self.send_response(status)
		self.send_header("Content-Type", content_type)
		self.send_header("Content-Length", str(len(data)))
		self.end_headers()
		self.wfile.write(data)

	def log_message(self, format, *args):
		pass

	def log_error(self, format, *args):
		sys.stderr.write("news_server: %s\n" % (format % args))


if __name__ == "__main__":
	ThreadingHTTPServer(("127.0.0.1", 80), Handler).serve_forever()
