#!/bin/bash
# Runs the given command while the stub news server (news_server.py) listens on 127.0.0.1:80, then stops the server.
dir="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
if (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null; then
	echo "with-server.sh: port 80 is already in use; stop the server holding it first" >&2
	exit 1
fi
python3 "$dir/news_server.py" &
server=$!
trap 'kill $server 2>/dev/null; wait $server 2>/dev/null' EXIT
for i in $(seq 50); do
	if ! kill -0 $server 2>/dev/null; then
		echo "with-server.sh: news_server.py failed to start" >&2
		exit 1
	fi
	if (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null; then
		"$@"
		exit $?
	fi
	sleep 0.1
done
echo "with-server.sh: news server not reachable on 127.0.0.1:80" >&2
exit 1
