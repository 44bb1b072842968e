#!/usr/bin/env bash
# Builds the project and runs its tests against a private PostgreSQL: a new cluster in a temporary
# folder, on a loopback port, with the schema loaded; the server is stopped at the end.
set -euo pipefail
cd "$(dirname "$0")"
PORT=${S1034_PGPORT:-54329}

if ! ls /usr/lib/postgresql/*/bin/initdb >/dev/null 2>&1; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
if ! command -v mvn >/dev/null; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q maven
fi
BIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)

DATA=$(mktemp -d)
AS=()
if [ "$(id -u)" = 0 ]; then   # the server does not run as root
  chown postgres "$DATA"
  AS=(runuser -u postgres --)
fi
stop() {
  "${AS[@]}" "$BIN/pg_ctl" -D "$DATA/db" -m fast stop >/dev/null 2>&1 || true
  rm -rf "$DATA"
}
trap stop EXIT
"${AS[@]}" "$BIN/initdb" -D "$DATA/db" -U s1034 -A trust >/dev/null
"${AS[@]}" "$BIN/pg_ctl" -D "$DATA/db" -l "$DATA/log" -w \
  -o "-p $PORT -k $DATA -c listen_addresses=localhost" start >/dev/null
"$BIN/createdb" -h localhost -p "$PORT" -U s1034 s1034
"$BIN/psql" -q -h localhost -p "$PORT" -U s1034 -d s1034 -v ON_ERROR_STOP=1 -f src/main/resources/schema.sql

mvn -B --no-transfer-progress package -Ddb.url="jdbc:postgresql://localhost:$PORT/s1034" -Ddb.user=s1034 "$@"
