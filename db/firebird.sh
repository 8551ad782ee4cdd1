#!/usr/bin/env bash
# Servidor Firebird 3 do programa, como FonteConexoes o espera: localhost:3052, SYSDBA / CHANGE_ME,
# banco <pasta deste script>/NOMEDOBANCO.FDB (ISO8859_1) criado de schema.sql.
#   bash db/firebird.sh up    instala firebird3.0-server se faltar, sobe o servidor e cria o banco
#   bash db/firebird.sh down  para o servidor que o "up" desta pasta subiu (pelo pid em db/)
# Executar como root (Debian 12). Pode ser executado mais de uma vez.
set -euo pipefail

DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
BANCO="$DIR/NOMEDOBANCO.FDB"
PIDFILE="$DIR/firebird.pid"
PORTA=3052
SENHA=CHANGE_ME
CONF=/etc/firebird/3.0/firebird.conf
SECURITY=/var/lib/firebird/3.0/system/security3.fdb

escutando() { (exec 3<>"/dev/tcp/127.0.0.1/$PORTA") 2>/dev/null; }

instalar() {
    if [ -x /usr/sbin/firebird ] && command -v isql-fb >/dev/null; then return; fi
    export DEBIAN_FRONTEND=noninteractive
    echo "firebird3.0-server shared/firebird/sysdba_password/first_install password $SENHA" | debconf-set-selections
    apt-get -o DPkg::Lock::Timeout=600 update
    apt-get -o DPkg::Lock::Timeout=600 install -y firebird3.0-server
    # Onde a instalação já sobe o serviço (porta padrão), ele é parado: este script sobe o seu.
    /etc/init.d/firebird3.0 stop >/dev/null 2>&1 || true
}

configurar() {
    if ! grep -qx "RemoteServicePort = $PORTA" "$CONF"; then
        sed -i '/^[[:space:]]*RemoteServicePort[[:space:]]*=/d' "$CONF"
        echo "RemoteServicePort = $PORTA" >> "$CONF"
    fi
    # Pastas de trabalho que o systemd criaria.
    install -d -o firebird -g firebird /run/firebird/3.0 /var/log/firebird
    # Senha do SYSDBA, gravada no banco de segurança em modo embarcado (o servidor está parado).
    echo "CREATE OR ALTER USER SYSDBA PASSWORD '$SENHA' USING PLUGIN Srp; COMMIT;" |
        setpriv --reuid=firebird --regid=firebird --init-groups isql-fb -q -bail -user SYSDBA "$SECURITY"
}

subir() {
    if escutando; then
        echo "Firebird já escuta na porta $PORTA."
    else
        configurar
        # O bash grava o próprio pid e é substituído pelo servidor (exec), então o pid é o do servidor.
        PIDFILE="$PIDFILE" setsid bash -c 'echo $$ > "$PIDFILE"; exec setpriv --reuid=firebird \
            --regid=firebird --init-groups /usr/sbin/firebird' </dev/null >/dev/null 2>&1 &
        for _ in $(seq 60); do escutando && break; sleep 0.5; done
        escutando || { echo "Firebird não subiu na porta $PORTA." >&2; exit 1; }
        echo "Firebird iniciado (pid $(cat "$PIDFILE"), porta $PORTA)."
    fi
    # Espera o servidor responder (e aceitar SYSDBA / CHANGE_ME).
    for _ in $(seq 30); do
        fbsvcmgr "localhost/$PORTA:service_mgr" -user SYSDBA -password "$SENHA" \
            -info_server_version >/dev/null 2>&1 && return
        sleep 1
    done
    echo "Firebird não responde na porta $PORTA com SYSDBA / $SENHA." >&2
    exit 1
}

criar_banco() {
    # O servidor roda como firebird: leitura e escrita em db/, passagem (o+x) nas pastas acima.
    chgrp firebird "$DIR"
    chmod g+rwx "$DIR"
    local p="$DIR"
    while [ "$p" != / ]; do p="$(dirname "$p")"; chmod o+x "$p"; done
    [ -f "$BANCO" ] && return
    if ! { echo "CREATE DATABASE 'localhost/$PORTA:$BANCO' DEFAULT CHARACTER SET ISO8859_1;"
           cat "$DIR/schema.sql"; } | isql-fb -q -bail -ch UTF8 -user SYSDBA -password "$SENHA"; then
        rm -f "$BANCO"
        echo "Falha ao criar $BANCO." >&2
        exit 1
    fi
    echo "Banco criado: $BANCO"
}

parar() {
    if [ ! -f "$PIDFILE" ]; then echo "Nenhum Firebird iniciado por este script."; return; fi
    local pid
    pid="$(cat "$PIDFILE")"
    if kill -0 "$pid" 2>/dev/null; then
        kill "$pid"
        for _ in $(seq 40); do kill -0 "$pid" 2>/dev/null || break; sleep 0.5; done
        kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
        echo "Firebird parado (pid $pid)."
    fi
    rm -f "$PIDFILE"
}

case "${1:-}" in
    up) instalar; subir; criar_banco ;;
    down) parar ;;
    *) echo "uso: bash db/firebird.sh up|down" >&2; exit 2 ;;
esac
