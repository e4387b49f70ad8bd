#!/usr/bin/env bash
# Lance l'applet gene_I_tr dans javaws (IcedTea-Web), servie en HTTP sur 127.0.0.1:$PORT.
set -eu
cd "$(dirname "$0")"
PORT=${PORT:-8765}
[ -f target/applet/gene_I_tr.jar ] || mvn -B -q package -DskipTests
python3 -m http.server --bind 127.0.0.1 --directory target/applet "$PORT" >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/"$PORT") 2>/dev/null; do sleep 0.2; done
javaws -Xnofork -headless -Xtrustall "http://127.0.0.1:$PORT/gene_I_tr.jnlp"
